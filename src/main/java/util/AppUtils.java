package util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.settings.AdStorage;
import app.utils.AppContext;
import app.utils.AppInfo;

/**
 * The rate dialogs' helpers and the app's name and icon for the ad screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Counts the rate dialog's showings; the mask keeps the count it started at. */
    public static void onRateDialogShown() {
        SharedPreferences prefs = AdStorage.prefs();
        // A missing count reads as 0, so the first showing stores 1.
        prefs.edit().putInt("rate_try_show_times_key", prefs.getInt("rate_try_show_times_key", 0) + 1)
                .apply();
    }

    /** Opens this app's page in the store app, or on the store's web site when none is there. */
    public static void openStorePage(Context context) {
        String id = context.getPackageName();
        try {
            context.startActivity(storeIntent("market://details?id=" + id));
        } catch (ActivityNotFoundException e) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=" + id));
        }
    }

    private static Intent storeIntent(String uri) {
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // store screen.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String getAppName() {
        return AppInfo.sessionName();
    }

    public static Drawable getAppIcon() {
        Application app = AppContext.getApplication();
        return app.getApplicationInfo().loadIcon(app.getPackageManager());
    }
}
