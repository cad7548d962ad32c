package com.mirarex.vpn.ads.nativeads.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import adcore.AdManager;

import com.mirarex.vpn.ads.R;

import logging.LogUtil;

import adobject.AdObject;

import adconfig.AdInfo;

import adrender.AdViewBinder;

import adstats.AdStats;

/**
 * Exit-screen ad view that only shows an ad already cached for its placement; it never starts a
 * load or listens for load events.
 */
public class ExitNativeNoLoadAdView extends FrameLayout {

    public String placeId;
    public FrameLayout adContainer;
    public int adSource;
    public AdObject adObject;
    public boolean attached;
    public boolean shown;
    public AdInfo adInfo;

    public ExitNativeNoLoadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adSource = AdManager.getInstance().defaultSource;
        this.placeId = "vpn_shouye2";
        setupViews(context);
    }

    /**
     * Same placement choice as the loading variant: "vpn_close" when configured, otherwise
     * "vpn_shouye2".
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ad_big_native_layout, this);
        adContainer = findViewById(R.id.ad_native_container);
        try {
            if (AdManager.getInstance().getPlaceConfig("vpn_close") != null) {
                placeId = "vpn_close";
            } else {
                placeId = "vpn_shouye2";
            }
        } catch (Exception e) {
            e.printStackTrace();
            placeId = "vpn_shouye2";
        }
    }

    /**
     * As in the loading variant, a throwing bind hides the view yet still logs a shown event.
     */
    public final void showAd() {
        if (adObject != null) {
            LogUtil.d("adPlaceId = " + placeId + " showCloseNativeAds. isAttached = " + attached);
            adObject.setShowType(11);
            // Keeps the detach handler from logging an invisible event after any show attempt.
            shown = true;
            try {
                boolean b = AdViewBinder.bind(adObject, adContainer, adSource, null);
                AdStats.logShowResult(placeId + "_" + b);
            } catch (Exception e) {
                e.printStackTrace();
                setVisibility(GONE);
                AdStats.logShowFail(placeId);
            }
            AdStats.logShown(placeId);
        } else {
            AdStats.logInvisible(placeId + "_AdsViewInvisible");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        LogUtil.d("onAttachedToWindow");
        if (this.adObject != null) {
            LogUtil.i("adPlaceId = " + placeId + " destroy prev adObject.");
            this.adObject.destroy();
            this.adObject = null;
        }
        AdStats.logRequest(placeId);
        try {
            adInfo = AdManager.getInstance().getPlaceConfig(placeId);
            // When hasAd is false the view stays empty and only the request is logged.
            if (AdManager.getInstance().hasAd(adInfo.id)) {
                adObject = AdManager.getInstance().getAdObject(adInfo.id);
                if (adObject != null) {
                    showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the ad but keeps the reference; the next attach destroys it again before clearing
     * it.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (!shown) {
            AdStats.logInvisible(placeId + "_" + AdManager.getInstance().isLoadBlocked(AdManager.getInstance().getPlaceConfig(placeId)) + "_AdsViewInvisible");
        }
        LogUtil.d("onDetachedFromWindow");
        if (adObject != null) {
            adObject.destroy();
        }
    }

}
