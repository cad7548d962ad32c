/*
 * Part of the AdMob stand-in (see AdRequest), not of the real SDK: the plain full-screen ad that
 * InterstitialAd and AppOpenAd show, a dialog with a title, a line of text and a close button
 * (tag "ad_close"); loads answer on the main thread as a network answer would.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers a load on the main thread: filled with the ad, or no fill. */
    protected static <T> void answer(AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdRequest.fill) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "stand-in"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() { };
        if (shown || activity == null || activity.isFinishing()) {
            cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0, shown ? "The ad has already been shown." : "No activity.", "stand-in"));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("Test ad");
        title.setOnClickListener(v -> cb.onAdClicked());
        TextView body = new TextView(activity);
        body.setText(adUnitId);
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("ad_close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            cb.onAdDismissedFullScreenContent();
        });
        layout.addView(title);
        layout.addView(body);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        if (paidListener != null) {
            // Every impression pays zero micros here, so revenue logged from these ads is always
            // 0.
            paidListener.onPaidEvent(new AdValue(0L, "USD"));
        }
    }
}
