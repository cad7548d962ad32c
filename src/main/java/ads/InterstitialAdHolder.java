/*
 * Holds one Mobile Ads interstitial for a place. The interstitial load callback fills
 * interstitialAd and reports success, which sets cacheTime. show removes the holder from the
 * AdManager cache, attaches a type-0 full-screen callback and displays the ad.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdInfo;
import adinfo.AdLogTags;
import admanager.AdManager;

public final class InterstitialAdHolder extends AdBase {

    public InterstitialAd interstitialAd;

    @Override
    public final void release() {
    }

    @Override
    public final boolean isAvailable() {
        // 2,700,000 ms is 45 minutes. Availability depends only on age and loaded, so a
        // 30-minute-old loaded ad passes.
        return (System.currentTimeMillis() - cacheTime) < 2_700_000L && loaded;
    }

    @Override
    public final boolean show(Activity activity) {
        try {
            if (isAvailable()) {
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Show") + ", remove cache");
                AdManager.getInstance().removeCache(this);
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 0));
                }
                interstitialAd.show(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs when the ad is unavailable or showing throws, and reports code -600 with a null
        // message.
        notifyShowFailed(-600, null);
        return false;
    }

    public InterstitialAdHolder(String adPlaceId, AdInfo adInfo) {
        super(adPlaceId, adInfo);
    }
}
