package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.utils.AppContext;

/**
 * Sends the app's events and caught errors to Firebase.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String name) {
        // Null params send the event with no parameters.
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(name, null);
    }

    public static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(name, params);
    }

    /** An event with a value and the product it is about, such as a subscription bought. */
    public static void logEvent(String name, double value, String productId) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("item_id", productId);
        FirebaseAnalytics.getInstance(AppContext.getApplication()).logEvent(name, params);
    }

    public static void recordException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /** Whether the device's active network goes through a VPN. */
    public static boolean isVpnActive(Context context) {
        // A missing service, no active network or no capabilities all count as no VPN.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // This is true for a VPN run by any app, not only this one.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
