package com.mirarex.vpn.allconnect.http;

import analytics.Analytics;
import app.settings.AdStorage;
import app.startup.ServerLoader;
import app.utils.AppContext;
import app.utils.AppInfo;
import app.vpn.connection.ConnectionManager;
import network.HttpClients;
import network.IpApiCallback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Created by App: each time the app comes to the foreground it records the install version, looks
 * up the public IP for the connect reports, may connect on its own and refreshes the server list.
 */
public class DataManager implements DefaultLifecycleObserver {

    public DataManager() {
        // Registers this object as an observer of the app's process lifecycle.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        try {
            // A stored value of 0 means the install version has not been recorded yet, so the
            // block below runs only once per install.
            int ins_ver = AdStorage.getInt("pref_ins_ver_key", 0);
            if (ins_ver == 0) {
                boolean firstOpen = AdStorage.getBoolean("key_guide_first_open", true);
                // If the guide was already opened, the user had an earlier build. For example,
                // version code 120 is stored as 119.
                ins_ver = AppInfo.getVersionCode();
                if(!firstOpen){
                    ins_ver--;
                }
                AdStorage.putInt("pref_ins_ver_key", ins_ver);
            }
            // The install version is sent as an analytics user property on every call, including
            // later launches that only read the stored value.
            FirebaseAnalytics.getInstance(AppContext.getApplication()).setUserProperty("ins_ver", String.valueOf(ins_ver));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookups and the connect attempt below run only while no connection exists.
        if (!ConnectionManager.Companion.isConnected()) {
            // Without a server configuration, both IP lookups are skipped, but the connect step
            // still runs.
            if (!TextUtils.isEmpty(HttpClients.apiBaseUrl())) {
                // Through another VPN the lookups would see that VPN's address, not the user's.
                if (!Analytics.isVpnActive(AppContext.getApplication())) {
                    OkHttpClient client = HttpClients.getClient();
                    Request request = new Request.Builder().url(HttpClients.ipApiUrl()).build();
                    // Both requests are queued asynchronously, so neither waits for the other to
                    // finish.
                    client.newCall(request).enqueue(new IpApiCallback(false));
                    Request ipinfo = new Request.Builder().url(HttpClients.ipInfoUrl()).build();
                    client.newCall(ipinfo).enqueue(new IpApiCallback(true));
                }
            }
            if (AdStorage.getBoolean("l11lllllll", false)) {
                ConnectionManager.getInstance().startConnect();
            }
        }
        // This runs on every call, whether or not a connection exists.
        ServerLoader.getInstance().startLoading();
    }
}
