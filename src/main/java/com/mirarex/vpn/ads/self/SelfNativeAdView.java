package com.mirarex.vpn.ads.self;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import admanager.AdManager;

/**
 * The home screen's own promotion ad (place vpn_self): shown while the place has an ad, hidden
 * otherwise.
 */
public class SelfNativeAdView extends FrameLayout {
    public static final String PLACE_ID = "vpn_self";

    public SelfNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void refreshAd() {
        // Nothing is loaded here; the view shows only once the place's ad is ready and refreshAd
        // runs again.
        setVisibility(AdManager.getInstance().isAdReady(PLACE_ID) ? VISIBLE : GONE);
    }
}
