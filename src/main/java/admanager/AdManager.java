package admanager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import adlisteners.AdEventListener;
import adlisteners.FullScreenListener;
import app.settings.AdStorage;
import tracker.ActivityTracker;
import logreport.FeedbackReporter;

/**
 * The app's ads: the loaded ads of each ad place, and showing them. No ad network is joined to
 * it yet, so no place holds a loaded ad: a load fails and a show reports that no ad was ready.
 */
public final class AdManager {
    /** Error code for a place that has no loaded ad. */
    public static final int NO_FILL = 3;

    /** The ad settings the app reads. */
    public static final class Config {
        /** How long a flow waits for an ad to load. */
        public int adWaitSeconds = 10;
    }

    /** The loaded ads of one place. */
    public static final class CachedAds {
        public int adCount;
    }

    private static AdManager instance;
    /** Set while the VPN is connected; the ad debug log marks its lines with it. */
    public boolean vpnMode;
    private final Config config = new Config();
    private final Map<String, CachedAds> cache = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AdManager get() {
        return getInstance();
    }

    /** Ads are shown unless the user is VIP ("key_show_ads" cleared by billing). */
    public static boolean isEnabled() {
        return AdStorage.getBoolean("key_show_ads", true);
    }

    public Config getConfig() {
        return config;
    }

    public CachedAds getCachedAd(String placeId) {
        return cache.get(placeId);
    }

    public boolean isAdReady(String placeId) {
        CachedAds ads = cache.get(placeId);
        return isEnabled() && ads != null && ads.adCount > 0;
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().resumedActivity;
    }

    /** Loads an ad for the flow; the listener hears the end within timeoutMillis. */
    public void loadWithTimeout(long timeoutMillis, AdEventListener listener) {
        FeedbackReporter.addLogLine("ad load timeout = " + timeoutMillis + " ready = false");
        listener.onLoadFailed(NO_FILL);
    }

    /** Shows a loaded full-screen ad; without one the listener hears the failure at once. */
    public void showAd(Activity activity, FullScreenListener listener) {
        if (listener != null) {
            listener.onAdFailed(NO_FILL);
        }
    }

    /** The number of loaded ads over all places (the ads debug screen shows it). */
    public int cachedAdsCount() {
        int count = 0;
        for (CachedAds ads : cache.values()) {
            count += ads.adCount;
        }
        return count;
    }
}
