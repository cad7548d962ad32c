package com.mirarex.vpn.free.master.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mirarex.vpn.base.BaseActivity;

import app.startup.ServerLoader;
import con.hotspot.vpn.free.master.R;
import logreport.FeedbackReporter;

/**
 * The launcher: starts loading the server list, then opens the home screen. The splash ad's load
 * decides the wait; while no ad can be loaded it goes on as after a failed load.
 */
public class SplashActivity extends BaseActivity {
    /** 0 while the splash waits, 1 once it has moved on to the home screen. */
    public static int splashState;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        splashState = 0;
        ServerLoader.getInstance().startLoading();
        FeedbackReporter.addLogLine("sp ac load start return failed");
        goNextDelayed(600L);
    }

    public void goNextDelayed(long delayMillis) {
        handler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            splashState = 1;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
