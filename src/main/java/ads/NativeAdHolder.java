/*
 * Wraps one native ad for an ad place. load() asks the AdMob native loader for an ad, keeps it in
 * nativeAd and reports success, failure, clicks and impressions through AdBase's notify methods.
 * isAvailable() gates show(), which takes the holder out of AdManager's cache before handing it to
 * NativeIntAd. release() destroys the SDK ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mirarex.vpn.ads.nativeads.full.NativeIntAd;

import adinfo.AdLogTags;
import admanager.AdManager;
import app.ads.AdInfo;

/**
 * One AdMob native ad ("adv_nav"): bound into a native ad view, or shown full screen by
 * NativeIntAd.
 */
public final class NativeAdHolder extends AdBase {
    public NativeAd nativeAd;

    public NativeAdHolder(String adPlaceId, AdInfo adInfo) {
        super(adPlaceId, adInfo);
    }

    public void load(Context context) {
        notifyLoadStart();
        new com.google.android.gms.ads.AdLoader.Builder(context, adInfo.getAdUnitId())
                .forNativeAd(ad -> {
                    // Stored before notifyLoadSuccess so that a listener reacting to the success
                    // finds nativeAd already set.
                    nativeAd = ad;
                    notifyLoadSuccess();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        notifyLoadFailed(error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        // The SDK's impression callback, not the binding of the view, is what
                        // marks this ad as shown.
                        notifyShown();
                    }
                })
                .build()
                .loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * All three conditions must hold: an ad cached 46 minutes ago gives 2,760,000 ms, past the
     * 2,700,000 ms limit, so it is unavailable even though it loaded.
     */
    @Override
    public boolean isAvailable() {
        // Like the interstitial, usable for 45 minutes from cacheTime.
        return (System.currentTimeMillis() - cacheTime) < 2_700_000L && loaded && nativeAd != null;
    }

    @Override
    public boolean show(Activity activity) {
        if (!isAvailable() || activity == null) {
            // The failure, with code -600, goes through notifyShowFailed as well as the false
            // return, so both the caller and the listener learn of it.
            notifyShowFailed(-600, null);
            return false;
        }
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Show") + ", remove cache");
        // Taken out of the cache before the full-screen activity starts, so the cache can no
        // longer hand out this same ad.
        AdManager.getInstance().removeCache(this);
        NativeIntAd.start(activity, this);
        return true;
    }

    @Override
    public void release() {
        // Nothing to destroy when no ad ever loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
