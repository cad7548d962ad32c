/*
 * Holds one Mobile Ads app-open ad for a place and shows it only while it is fresh.
 * AppOpenLoadCallback fills appOpenAd and calls the base success notification, which sets
 * cacheTime. show removes the holder from the AdManager cache before displaying the ad.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdInfo;
import adinfo.AdLogTags;
import admanager.AdManager;

public final class AppOpenAdHolder extends AdBase {

    public AppOpenAd appOpenAd;

    @Override
    public final void release() {
    }

    @Override
    public final boolean isAvailable() {
        // 10,800,000 ms is three hours: an ad loaded two hours ago passes, while one loaded three
        // hours ago, or one never loaded, does not.
        long timeSinceCached = System.currentTimeMillis() - cacheTime;
        if (timeSinceCached < 10800000L && appOpenAd != null && loaded) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean show(Activity activity) {
        try {
            if (isAvailable()) {
                com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Show") + ", remove cache");
                AdManager.getInstance().removeCache(this);
                if (appOpenAd != null) {
                    // Type 1 sends dismiss, click and show failure back to this holder's notify
                    // methods.
                    appOpenAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 1));
                }
                appOpenAd.show(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the ad is unavailable or showing throws; it returns false without calling
        // notifyShowFailed.
        return false;
    }

    public AppOpenAdHolder(String adPlaceId, AdInfo adInfo) {
        super(adPlaceId, adInfo);
    }
}
