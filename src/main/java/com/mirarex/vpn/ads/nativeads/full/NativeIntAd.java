package com.mirarex.vpn.ads.nativeads.full;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirarex.vpn.ads.R;
import com.mirarex.vpn.ads.view.CircleProgressView;

import ads.NativeAdHolder;
import ads.nativead.NativeAdClickListener;
import app.ads.ui.CloseButtonAnimatorListener;
import app.ads.ui.CountdownUpdater;
import app.ads.ui.NativeAdBinder;
import listener.CloseClickListener;

/**
 * A native ad shown full screen as an interstitial: the close ring counts down COUNTDOWN_MS and
 * only then closes the screen; closing tells the ad's full-screen listener.
 */
public class NativeIntAd extends AppCompatActivity {
    public static final int COUNTDOWN_MS = 5000;
    /** The ad handed over by NativeAdHolder.show, taken by the next NativeIntAd. */
    public static NativeAdHolder pending;
    public NativeAdHolder ad;
    public boolean clicked;
    public ValueAnimator countdown;

    public static void start(Activity activity, NativeAdHolder ad) {
        // The first screen created takes whatever ad is pending. A second start before that
        // replaces the ad, and the later screen finds null and finishes at once.
        pending = ad;
        activity.startActivity(new Intent(activity, NativeIntAd.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pending;
        // Clearing it means a recreated screen, for example after rotation, finds null and
        // finishes instead of reusing the ad.
        pending = null;
        if (ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.ad_native_int_layout);
        ad.clickListener = new NativeAdClickListener(this);
        NativeAdBinder.bindNativeAd(ad.nativeAd, (NativeAdView) findViewById(R.id.ad_native_view), 1, 0);
        CircleProgressView progress = findViewById(R.id.ad_close_progress);
        progress.setMax(COUNTDOWN_MS);
        // Runs from 5000 down to 0 over 5000 ms, linearly, so the progress value equals the
        // milliseconds left.
        countdown = ValueAnimator.ofInt(COUNTDOWN_MS, 0).setDuration(COUNTDOWN_MS);
        countdown.setInterpolator(new LinearInterpolator());
        countdown.addUpdateListener(new CountdownUpdater(progress, 0));
        countdown.addListener(new CloseButtonAnimatorListener(progress, new CloseClickListener(this), 0));
        countdown.start();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the countdown runs; the close ring leaves.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // Listeners are removed first because cancel() reports an end to any listener still
            // attached.
            countdown.removeAllListeners();
            countdown.cancel();
        }
        if (ad != null) {
            // This runs on every destroy, so the ad's listener hears that the ad closed even when
            // the screen ends some way other than the close ring.
            ad.notifyClosed();
            ad.release();
        }
    }
}
