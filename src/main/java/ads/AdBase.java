/*
 * Shared base for ad holders: a subclass loads one ad and reports each stage through the final
 * notify methods, which stamp timings, log through a shared logger and pass the event to whichever
 * listeners are set. Load start and results go to listener, while show, click, close and show
 * failure go to fullScreenListener, and clicks also go to clickListener. For the place "start"
 * these methods also set the AdManager showing flag, and an impression there records
 * AdManager.lastShownTime. notifyShown increments a per-place counter in AdStorage, and
 * setDisplayType reads it back under the same key to rotate display types.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.settings.AdStorage;
import admanager.AdManager;
import adlisteners.AdClickListener;
import adlisteners.AdEventListener;
import adlisteners.FullScreenListener;
import app.ads.AdInfo;
import adinfo.AdLogTags;
import app.utils.TimeUtil;
import ads.nativead.NativeAdClickListener;

public abstract class AdBase {

    /**
     * Also picks the log tag and forms the storage key; the value "start" triggers the extra
     * AdManager handling in the notify methods.
     */
    public String adPlaceId;
    /**
     * The two load notifications set these as opposites; both stay false until a result arrives.
     */
    public boolean loaded, failed;
    /**
     * Set to the load-success time in ms; subclasses measure freshness from it, and toString
     * prints -1 for cacheSec while it is 0.
     */
    public long cacheTime;
    public long endTime;
    public long loadStartTime;
    public long loadSuccessTime;
    public long value;
    public String currency;
    public AdEventListener listener;
    /**
     * logPrefix and toString read network, type and unit id from it without a null check.
     */
    public final AdInfo adInfo;
    public String raw;
    public boolean enabled;
    public int displayType;
    public AdClickListener clickListener;
    public FullScreenListener fullScreenListener;
    public NativeAdClickListener nativeClickListener;
    /** Set by a coroutine load: the ad came while the waiting flow was still active. */
    public boolean update;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Appended to the storage key as "_" plus its value whenever adInfo is non-null.
     */
    public int placeIndex;

    /**
     * Example: event "Close" gives "Close", network, type and unit id, joined by single spaces.
     */
    public final String logPrefix(String event) {
        return event + " " + adInfo.mNetwork + " " + adInfo.mType + " " + adInfo.getAdUnitId();
    }

    public AdBase(String adPlaceId, AdInfo adInfo) {
        this.adPlaceId = adPlaceId;
        this.adInfo = adInfo;
    }

    public abstract boolean isAvailable();

    public abstract boolean show(Activity activity);

    public boolean isReady() {
        return false;
    }

    public abstract void release();

    public void attachView(ViewGroup view) {

    }

    public final void notifyClosed() {
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Close"));
        if (TextUtils.equals(adPlaceId, "start")) {
            AdManager.getInstance().setShowing(false);
        }
        if (fullScreenListener != null) {
            fullScreenListener.onAdClosed();
        }
    }

    public final void notifyShown() {
        // The local copy takes the index suffix only for the storage key, so the log tag and the
        // "start" check below still use the plain field.
        String adPlaceId = this.adPlaceId;
        try {
            if (adInfo != null) {
                adPlaceId += "_" + placeIndex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing counter reads as 0, so the first impression for place "home" at index 0 stores
        // 1 under "ad_place_home_0".
        int oldValue = AdStorage.getInt("ad_place_" + adPlaceId, 0);
        AdStorage.putInt("ad_place_" + adPlaceId, ++oldValue);
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(this.adPlaceId), logPrefix("Impression") + " value = " + value + " currency = " + currency);
        if (TextUtils.equals(this.adPlaceId, "start")) {
            AdManager.getInstance().setShowing(false);
            AdManager.getInstance().lastShownTime = System.currentTimeMillis();
        }
        if (fullScreenListener != null) {
            fullScreenListener.onAdShowed();
        }
    }

    public final void notifyAdClicked() {
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Click"));
        if (TextUtils.equals(adPlaceId, "start")) {
            AdManager.getInstance().setShowing(true);
        }
        if (fullScreenListener != null) {
            fullScreenListener.onAdClicked();
        }
        if (clickListener != null) {
            clickListener.onAdClicked();
        }
    }

    public final void notifyShowFailed(int code, String msg) {
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(this.adPlaceId), logPrefix("Show") + " failed code = " + code + ", msg = " + msg);
        if (TextUtils.equals(this.adPlaceId, "start")) {
            AdManager.getInstance().setShowing(false);
        }
        if (fullScreenListener != null) {
            fullScreenListener.onAdFailed(code);
        }
    }

    public final void notifyLoadStart() {
        // Both load outcomes log their duration from this value, so it must be set before either
        // runs; otherwise the duration counts from 0.
        loadStartTime = System.currentTimeMillis();
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Load start"));
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    public final void setDisplayType(int adDisplayType) {
        if (adDisplayType == 4) {
            // 4 rotates through the display types by the stored impression count
            int[] types = {1, 2, 3};
            // The count is read under the key that notifyShown writes. A count of 5 gives index 2
            // and so type 3.
            int index = AdStorage.getInt("ad_place_" + this.adPlaceId + (adInfo != null ? "_" + placeIndex : ""), 0) % 3;
            this.displayType = types[index];
        } else {
            // Any value other than 4 is stored as given, with no range check.
            this.displayType = adDisplayType;
        }
    }

    public final void notifyLoadSuccess() {
        loaded = true;
        failed = false;
        loadSuccessTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        // Resetting cacheTime on each success restarts the freshness window that subclass
        // isAvailable checks use.
        cacheTime = System.currentTimeMillis();
        // Example: start at 1000 and success at 3500 logs duration = 2500.
        long duration = endTime - loadStartTime;
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Success") + " duration = " + duration);
        if (listener != null) {
            listener.onLoaded(this, false);
        }
    }

    public final void notifyLoadFailed(int code, String err) {
        // cacheTime is left alone on failure, but since loaded becomes false the subclass
        // availability checks fail anyway.
        failed = true;
        loaded = false;
        endTime = System.currentTimeMillis();
        com.bumptech.glide.AppHelpers.logAd(AdLogTags.tag(adPlaceId), logPrefix("Failed") + " code = " + code + ", msg = " + err + " duration = " + (endTime - loadStartTime));
        if (listener != null) {
            listener.onLoadFailed(code);
        }
    }

    @Override
    public final String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls isAvailable, so the subclass freshness rule applies; cacheSec comes from
        // TimeUtil.getTimeSpan between now and cacheTime with unit 1000.
        return "{adPlaceId = " + adPlaceId +
                ", raw = " + raw +
                ", cacheSec = " + (cacheTime > 0 ? TimeUtil.getTimeSpan(currentTimeMillis, cacheTime, 1000) : -1L) +
                ", key = " + adInfo.getAdUnitId() + ", type = " + adInfo.mType +
                ", available = " + isAvailable() +
                ", start ms = " + loadStartTime +
                ", success ms = " + loadSuccessTime + "}";
    }
}
