/*
 * Keeps the home-screen ad container in step with AdManager. refreshAd binds the place's cached
 * ad, shows the container only when binding succeeds, and then reports the show to the callback.
 * When nothing binds but the manager has the place and its config is not load-blocked, refreshAd
 * starts an AdLoader whose onLoaded calls refreshAd again, so a later fill appears without outside
 * help.
 */
package com.mirarex.vpn.ads.nativeads.small;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import admanager.AdManager;
import adloader.AdLoader;
import adlisteners.AdEventListener;
import ads.AdBase;
import ads.AdsCallback;
import app.ads.ui.NativeAdBinder;

/**
 * The home screen's native ad (place vpn_shouye2): shows the place's loaded ad, hidden otherwise;
 * without one it loads one and shows it when it comes.
 */
public class NativeAdView extends FrameLayout {
    public static final String PLACE_ID = "vpn_shouye2";
    public AdsCallback callback;

    /**
     * Starts hidden so an empty frame takes no space before an ad binds.
     */
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnAdsCallback(AdsCallback callback) {
        this.callback = callback;
    }

    public void refreshAd() {
        AdManager manager = AdManager.getInstance();
        AdBase ad = manager.getAdObject(PLACE_ID);
        if (ad != null) {
            ad.setDisplayType(12);
        }
        // A null ad is handed to the binder too; its boolean alone decides visibility and whether
        // a load is tried.
        boolean ready = NativeAdBinder.bind(ad, this, 0);
        setVisibility(ready ? VISIBLE : GONE);
        if (ready) {
            if (callback != null) {
                callback.onAdShown(PLACE_ID);
            }
        } else if (manager.hasAd(PLACE_ID) && !manager.isLoadBlocked(manager.getPlaceConfig(PLACE_ID))) {
            AdLoader loader = new AdLoader(getContext(), manager.getPlaceConfig(PLACE_ID));
            loader.listener = new AdEventListener() {
                // Load failures, clicks and shows are ignored; on a failed load the view simply
                // stays hidden.
                @Override
                public void onLoadFailed(int code) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onLoaded(AdBase loaded, boolean fromCache) {
                    // Runs the whole check again against the manager's current state, which is how
                    // the freshly loaded ad gets bound and shown.
                    refreshAd();
                }
            };
            loader.load();
        }
    }
}
