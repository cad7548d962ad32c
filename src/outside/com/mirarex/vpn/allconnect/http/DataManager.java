package com.mirarex.vpn.allconnect.http;

import app.utils.AppContext;
import app.utils.AppInfo;
import config.AppConstants;
import connection.ConnectionChecker;
import core.AppSettings;
import core.IpInfoCallback;
import httpclient.HttpClientFactory;
import network.IpApiCallback;
import prefs.PrefUtils;
import startup.StartupTasks;
import tasks.DelayedTask;
import vpn.VpnManager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.d_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.x_2;

import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DataManager implements d_2 {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DataManager() {
        // Registers this object as an observer so that c and b receive the owner callbacks.
        x_2.j.g.a(this);
    }

    @Override
    public final void c(o_2 owner) {
        AppSettings.getInstance();
        try {
            // A stored value of 0 means the install version has not been recorded yet, so the
            // block below runs only once per install.
            int ins_ver = PrefUtils.getInt("pref_ins_ver_key", 0);
            if (ins_ver == 0) {
                boolean firstOpen = PrefUtils.getBoolean("key_guide_first_open", true);
                // If the guide was already opened, the user had an earlier build. For example,
                // version code 120 is stored as 119.
                ins_ver = AppInfo.getVersionCode();
                if(!firstOpen){
                    ins_ver--;
                }
                PrefUtils.putInt(ins_ver, "pref_ins_ver_key");
            }
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getApplication());
            p1_2 measurement = analytics.a;
            // The install version is sent as an analytics user property on every call, including
            // later launches that only read the stored value.
            measurement.f(new n2_2(measurement, null, "ins_ver", String.valueOf(ins_ver), false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookups and the connect attempt below run only while no connection exists.
        if (!ConnectionChecker.isConnected()) {
            AppSettings.getInstance().startedInForeground = true;
            // Without a server configuration, both IP lookups are skipped, but the connect or
            // delayed step still runs.
            if (!TextUtils.isEmpty(AppConstants.getServerConfig())) {
                AppSettings.getInstance();
                if (!IpInfoCallback.shouldSkipLookup(AppContext.getApplication())) {
                    OkHttpClient client = HttpClientFactory.getClient();
                    Request request = new Request.Builder().url("http://ip-api.com/json").build();
                    // Both requests are queued asynchronously, so neither waits for the other to
                    // finish.
                    client.newCall(request).enqueue(new IpApiCallback());
                    Request ipinfo = new Request.Builder().url("https://ipinfo.io/json").build();
                    client.newCall(ipinfo).enqueue(new IpInfoCallback());
                }
            }
            if (PrefUtils.isFlagSet("l11lllllll")) {
                VpnManager.getInstance().connect(false);
            } else {
                // When the flag is unset, the delayed task runs on the main thread 1.5 seconds
                // later.
                mainHandler.postDelayed(new DelayedTask(2), 1500L);
            }
        }
        // This runs on every call, whether or not a connection exists.
        StartupTasks.run();
    }
}
