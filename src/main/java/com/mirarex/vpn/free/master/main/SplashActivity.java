package com.mirarex.vpn.free.master.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mirarex.vpn.base.BaseActivity;

import app.startup.ServerLoader;
import con.hotspot.vpn.free.master.R;
import adflow.AdFlowCallback;
import admanager.AdManager;
import appshell.SplashLoadCallback;

/**
 * The launcher: starts loading the server list and the splash ad, then opens the home screen,
 * after the ad when one loaded (SplashLoadCallback decides the wait).
 */
public class SplashActivity extends BaseActivity {
    /** 0 while the splash waits, 1 once it has moved on to the home screen. */
    public static int splashState;

    /**
     * Bound to the main looper, so the delayed step runs on the UI thread and may touch views and
     * start activities.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    public void initData() {
        splashState = 0;
        ServerLoader.getInstance().startLoading();
        // Multiplying by 1000L keeps the math in long, so a large seconds value can't overflow
        // int. For example, 8 seconds becomes 8000 ms.
        AdManager.getInstance().loadWithTimeout(AdManager.getInstance().getConfig().adWaitSeconds * 1000L, new SplashLoadCallback(this));
    }

    public void goNextDelayed(long delayMillis) {
        handler.postDelayed(() -> {
            // The screen may be closing by the time the delay ends; going on then would open the
            // home screen or an ad from a dead screen.
            if (isFinishing()) {
                return;
            }
            // This is set before the ad or home screen, so it reads 1 while the ad is showing.
            splashState = 1;
            if (AdManager.getInstance().isAdReady("start")) {
                AdManager.getInstance().showAd(this, new AdFlowCallback(this, 19));
            } else {
                openMain();
            }
        }, delayMillis);
    }

    /** Opens the home screen, after the splash ad if one showed. */
    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops a pending goNextDelayed step so it never runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
