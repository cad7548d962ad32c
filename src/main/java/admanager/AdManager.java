package admanager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adlisteners.AdEventListener;
import adlisteners.FullScreenListener;
import adqueue.AdRequestQueue;
import ads.AdBase;
import app.ads.AdRequest;
import app.ads.load.LoadAdFlowCoroutineKt;
import app.settings.AdStorage;
import app.utils.AppContext;
import tracker.ActivityTracker;
import logreport.FeedbackReporter;

/**
 * The app's ads: the ad places of assets/ad_config.json, the loaded ads of each place, loading
 * (AdLoader, the coroutines of app.ads.load) and showing them. The full-screen place is "start"
 * (splash, connect and disconnect). VIP users ("key_show_ads" cleared) get none.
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
        /**
         * addCache and removeCache keep this equal to ads.size().
         */
        public int adCount;
        public final List<AdBase> ads = new ArrayList<>();

        @Override
        public String toString() {
            return "adCount = " + adCount + ", ads = " + ads;
        }
    }

    /**
     * This is created lazily in getInstance, which reads the ad config once.
     */
    private static AdManager instance;
    /** Set while the VPN is connected; the ad debug log marks its lines with it. */
    public boolean vpnMode;
    /** True while the "start" ad is up. */
    public boolean isShowing;
    public long lastShownTime;
    /** The ad source that native ad views bind with. */
    public int defaultSource;
    /** Every cached ad of every place. */
    public final List<AdBase> cacheAdsList = new ArrayList<>();
    public final AdRequestQueue queue = new AdRequestQueue();
    private final List<AdRequest> places = new ArrayList<>();
    private final Config config = new Config();
    /**
     * The map is keyed by place id. The same ads are also in cacheAdsList, and addCache and
     * removeCache keep the two in step.
     */
    private final Map<String, CachedAds> cache = new HashMap<>();

    private AdManager() {
        // A missing or malformed config is only printed. places then stays empty, getPlaceConfig
        // returns null and hasAd is false for every place.
        try (InputStream in = AppContext.getApplication().getAssets().open("ad_config.json")) {
            places.addAll(JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), AdRequest.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so two threads cannot each build a manager and read the config twice.
     */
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

    public AdRequest getPlaceConfig(String placeId) {
        for (AdRequest place : places) {
            // The first place with a matching key wins. A null placeId matches none.
            if (place.key != null && place.key.equals(placeId)) {
                return place;
            }
        }
        return null;
    }

    /** Whether the place shows ads at all. */
    public boolean hasAd(String placeId) {
        return isEnabled() && getPlaceConfig(placeId) != null;
    }

    /** Whether a load for the place is already under way. */
    public boolean isLoadBlocked(AdRequest place) {
        // This compares by identity, so the AdRequest must be the same object that getPlaceConfig
        // returned.
        for (adloader.AdLoader loader : queue.loaders) {
            if (loader.place == place) {
                return true;
            }
        }
        return false;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void addCache(AdBase ad) {
        CachedAds ads = cache.get(ad.adPlaceId);
        // A place gets its entry on its first cached ad. Entries are kept when they empty, so
        // getCachedAd may return an empty one.
        if (ads == null) {
            ads = new CachedAds();
            cache.put(ad.adPlaceId, ads);
        }
        ads.ads.add(ad);
        ads.adCount = ads.ads.size();
        cacheAdsList.add(ad);
    }

    public void removeCache(AdBase ad) {
        CachedAds ads = cache.get(ad.adPlaceId);
        if (ads != null) {
            ads.ads.remove(ad);
            ads.adCount = ads.ads.size();
        }
        cacheAdsList.remove(ad);
    }

    /** The place's cached ads, those past their time dropped. */
    public CachedAds getCachedAd(String placeId) {
        CachedAds ads = cache.get(placeId);
        if (ads != null) {
            // The loop iterates over a copy, because removeCache edits ads.ads while it runs.
            // Expired ads are also released.
            for (AdBase ad : new ArrayList<>(ads.ads)) {
                if (!ad.isAvailable()) {
                    removeCache(ad);
                    ad.release();
                }
            }
        }
        return ads;
    }

    /** A cached ad of the place that can be shown, or null (always for VIP users). */
    public AdBase getAdObject(String placeId) {
        CachedAds ads = getCachedAd(placeId);
        // The oldest cached ad is handed out first. It stays cached here, and only a show takes it
        // out.
        return isEnabled() && ads != null && !ads.ads.isEmpty() ? ads.ads.get(0) : null;
    }

    public boolean isAdReady(String placeId) {
        return getAdObject(placeId) != null;
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().resumedActivity;
    }

    /**
     * Loads a "start" ad for the flow; the listener hears the end within timeoutMillis, at once
     * when an ad is cached (fromCache) or ads are off.
     */
    public void loadWithTimeout(long timeoutMillis, AdEventListener listener) {
        AdBase cached = getAdObject("start");
        FeedbackReporter.addLogLine("ad load timeout = " + timeoutMillis + " ready = " + (cached != null));
        // With a cached ad the listener hears at once, with no load and no wait.
        if (cached != null) {
            listener.onLoaded(cached, true);
        } else if (!isEnabled()) {
            listener.onLoadFailed(NO_FILL);
        } else {
            LoadAdFlowCoroutineKt.launchLoadAdFlow(queue, AppContext.getApplication(), getPlaceConfig("start"), timeoutMillis, listener);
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

    /** Shows the loaded "start" ad; without one the listener hears the failure at once. */
    public void showAd(Activity activity, FullScreenListener listener) {
        AdBase ad = getAdObject("start");
        if (ad == null) {
            if (listener != null) {
                listener.onAdFailed(NO_FILL);
            }
            return;
        }
        // The listener is set before the show, so it hears everything the show reports.
        ad.fullScreenListener = listener;
        setShowing(true);
        ad.show(activity);
    }
}
