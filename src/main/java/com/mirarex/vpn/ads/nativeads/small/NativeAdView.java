package com.mirarex.vpn.ads.nativeads.small;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import admanager.AdManager;
import ads.AdsCallback;

/**
 * The home screen's native ad (place vpn_shouye2): shown while the place has a loaded ad, hidden
 * otherwise.
 */
public class NativeAdView extends FrameLayout {
    public static final String PLACE_ID = "vpn_shouye2";
    public AdsCallback callback;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnAdsCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void refreshAd() {
        boolean ready = AdManager.getInstance().isAdReady(PLACE_ID);
        setVisibility(ready ? VISIBLE : GONE);
        if (ready && callback != null) {
            callback.onAdShown(PLACE_ID);
        }
    }
}
