/*
 * Shows a large native ad only if AdManager already holds one for its placement when the view is
 * attached; it never starts a load and listens for no events. On attach it releases any earlier
 * ad, looks up the placement config and binds the held ad into its container. On detach it logs
 * when no ad was shown and releases the ad.
 */
package com.mirarex.vpn.ads.nativeads.small;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import admanager.AdManager;

import com.mirarex.vpn.ads.R;

import logreport.FeedbackReporter;

import ads.AdBase;

import app.ads.AdRequest;

import app.ads.ui.NativeAdBinder;

import adinfo.AdLogTags;

public class ExitNativeNoLoadAdView extends FrameLayout {

    public String placeId;
    public FrameLayout adContainer;
    public int adSource;
    public AdBase adObject;
    /**
     * Tracks window attachment: set on attach and cleared on detach; its only use here is the log
     * line in showAd.
     */
    public boolean attached;
    /**
     * Set when an ad is bound and never cleared, so after the first show, later detaches skip the
     * invisible log.
     */
    public boolean shown;
    public AdRequest adInfo;

    public ExitNativeNoLoadAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitNativeNoLoadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adSource = AdManager.getInstance().defaultSource;
        this.placeId = "vpn_shouye2";
        setupViews(context);
    }

    /**
     * Prefers the "vpn_close" placement when a config for it exists; a null result or an exception
     * leaves "vpn_shouye2".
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

    public final void showAd() {
        if (adObject != null) {
            FeedbackReporter.addLogLine("adPlaceId = " + placeId + " showCloseNativeAds. isAttached = " + attached);
            adObject.setDisplayType(11);
            shown = true;
            try {
                // A throwing bind hides the view, but shown is already true by then, so the detach
                // log is skipped even for a failed bind.
                boolean bound = NativeAdBinder.bind(adObject, adContainer, adSource);
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Show result " + placeId + "_" + bound);
            } catch (Exception e) {
                e.printStackTrace();
                setVisibility(GONE);
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Show failed " + placeId);
            }
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Shown " + placeId);
        } else {
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Invisible " + placeId + "_AdsViewInvisible");
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        FeedbackReporter.addLogLine("onAttachedToWindow");
        // Re-attaching discards the ad bound during the previous attachment.
        if (this.adObject != null) {
            FeedbackReporter.addLogLine("adPlaceId = " + placeId + " destroy prev adObject.");
            this.adObject.release();
            this.adObject = null;
        }
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Request " + placeId);
        try {
            adInfo = AdManager.getInstance().getPlaceConfig(placeId);
            // With no held ad, or a null config whose key lookup throws into the catch below, the
            // view stays empty and nothing is requested.
            if (AdManager.getInstance().hasAd(adInfo.key)) {
                adObject = AdManager.getInstance().getAdObject(adInfo.key);
                if (adObject != null) {
                    showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (!shown) {
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Invisible " + placeId + "_" + AdManager.getInstance().isLoadBlocked(AdManager.getInstance().getPlaceConfig(placeId)) + "_AdsViewInvisible");
        }
        FeedbackReporter.addLogLine("onDetachedFromWindow");
        // Frees the bound ad when the view leaves the window.
        if (adObject != null) {
            adObject.release();
        }
    }

}
