/*
 * Shows a large native ad in a frame while the view is attached to a window, either taking an ad
 * AdManager already holds for its placement or waiting for one to load. On attach it registers
 * with the EventBus and looks up the placement config. It then either binds a ready ad, or shows a
 * loading overlay and, unless loading is blocked, starts an AdLoader. The loading flag links the
 * two paths: the success and failure handlers act only while it is set and only for this
 * placement, and showAd clears it. On detach the view unregisters, releases its ad and cancels any
 * loader.
 */
package com.mirarex.vpn.ads.nativeads.small;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import admanager.AdManager;

import com.mirarex.vpn.ads.R;
import com.mirarex.vpn.ads.event.LoadAdsFailedEvent;
import com.mirarex.vpn.ads.event.LoadAdsSuccessEvent;

import logreport.FeedbackReporter;

import app.ads.AdRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adloader.AdLoader;

import app.ads.ui.NativeAdBinder;

import ads.AdBase;

import org.greenrobot.eventbus.ThreadMode;

import loading.LoadingView;

import adinfo.AdLogTags;

public class ExitNativeAdView extends FrameLayout {

    /**
     * Placement name used for config lookups, log tags and event matching; it is chosen once,
     * while the view is constructed.
     */
    public String placeId;
    public FrameLayout adContainer;
    public LoadingView loadingView;
    /**
     * Passed to NativeAdBinder.bind along with the ad; it is taken from AdManager's defaultSource
     * at construction.
     */
    public int adSource;
    public AdBase adObject;
    /**
     * True from showLoading until showAd or a failure event clears it; both event handlers ignore
     * events while it is false.
     */
    public boolean loading;
    /**
     * Set only by showAd, so on detach it tells whether an ad was ever put on screen, not whether
     * the view is attached.
     */
    public boolean attached;
    public AdRequest adInfo;
    public AdLoader adLoader;

    public ExitNativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adSource = AdManager.getInstance().defaultSource;
        this.placeId = "vpn_shouye2";
        setupViews(context);
    }

    /**
     * Prefers the "vpn_close" placement when AdManager has a config for it; if the lookup returns
     * null or throws, the view keeps "vpn_shouye2".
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
            setVisibility(VISIBLE);
            adObject.setDisplayType(11);
            attached = true;
            try {
                // A bind that throws hides the whole view; either way the loading state is cleared
                // below, so later load events for this placement are ignored.
                boolean bound = NativeAdBinder.bind(adObject, adContainer, adSource);
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Show result " + placeId + "_" + bound);
            } catch (Exception e) {
                e.printStackTrace();
                setVisibility(GONE);
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Show failed " + placeId);
            }
            loading = false;
            if (loadingView != null) {
                loadingView.hide();
            }
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Shown " + placeId);
        } else {
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Invisible " + placeId + "_AdsViewInvisible");
        }
    }

    public final void showLoading() {
        loading = true;
        if (loadingView == null) {
            // The overlay is built once, over adContainer, and reused by later calls.
            LoadingView.Builder builder = new LoadingView.Builder(adContainer);
            builder.layoutRes = R.layout.ad_admob_adv_unified_big_cta_layout_loading;
            LoadingView view = new LoadingView(builder);
            view.show();
            loadingView = view;
        } else {
            loadingView.show();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        FeedbackReporter.addLogLine("onAttachedToWindow");
        // Registering here lets the load events handled below reach this view; detach undoes it.
        EventBus.getDefault().register(this);
        // A view attached again drops the ad from its previous attachment before asking for a
        // fresh one.
        if (adObject != null) {
            adObject.release();
            adObject = null;
        }
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Request " + placeId);
        try {
            // A null config makes adInfo.key throw, which the catch below absorbs, leaving the
            // view unchanged.
            adInfo = AdManager.getInstance().getPlaceConfig(placeId);
            // When AdManager reports no ad for the key, nothing is shown and no load starts.
            if (AdManager.getInstance().hasAd(adInfo.key)) {
                adObject = AdManager.getInstance().getAdObject(adInfo.key);
                if (adObject != null) {
                    showAd();
                } else if (!AdManager.getInstance().isLoadBlocked(adInfo)) {
                    // The load ends in a load event for this placement, heard while loading.
                    showLoading();
                    adLoader = new AdLoader(getContext(), adInfo).load();
                } else {
                    // Loading is blocked, so no request is made here; the overlay stays up unless
                    // a load event for this placement arrives.
                    showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Logs views that leave the window without ever showing an ad, together with whether
        // loading is blocked for the placement.
        if (!attached) {
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Invisible " + placeId + "_" + AdManager.getInstance().isLoadBlocked(AdManager.getInstance().getPlaceConfig(placeId)) + "_AdsViewInvisible");
        }
        FeedbackReporter.addLogLine("onDetachedFromWindow");
        EventBus.getDefault().unregister(this);
        if (adObject != null) {
            adObject.release();
        }
        // Stops a load this view started, since its result would no longer have a registered
        // listener here.
        if (adLoader != null) {
            adLoader.cancel();
        }
    }

    /**
     * Runs on the main thread, so showAd can touch views; events for other placements, or ones
     * arriving when nothing is loading, are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadAdsSuccessEvent event) {
        if (TextUtils.equals(event.getAdPlaceId(), placeId) && loading) {
            // Takes the loaded ad from AdManager; showAd binds it and clears loading, so a
            // repeated success event does nothing.
            adObject = AdManager.getInstance().getAdObject(placeId);
            showAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadAdsFailedEvent event) {
        // A failed load for this placement removes the overlay and hides the whole view.
        if (TextUtils.equals(event.getAdPlaceId(), placeId) && loading) {
            loading = false;
            if (loadingView != null) {
                loadingView.hide();
            }
            setVisibility(GONE);
            com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(placeId), "Invisible " + placeId + "_LoadFailed");
        }
    }
}
