/*
 * Runs one ad place's requests as a waterfall. load() registers the loader in AdManager's queue
 * and starts at the first entry. Each entry that fails comes back through onLoadFailed, which
 * moves on to the next entry. The first fill goes to onLoaded, which caches the ad and ends the
 * loader. The queue entry is removed at every end: a fill, running out of entries, or cancel.
 */
package adloader;

import android.content.Context;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mirarex.vpn.ads.event.LoadAdsFailedEvent;
import com.mirarex.vpn.ads.event.LoadAdsSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import admanager.AdManager;
import adlisteners.AdEventListener;
import ads.AdBase;
import ads.AdLoadCallback;
import ads.AppOpenAdHolder;
import ads.AppOpenLoadCallback;
import ads.InterstitialAdHolder;
import ads.NativeAdHolder;
import app.ads.AdInfo;
import app.ads.AdRequest;

/**
 * Loads one ad for a place: tries the place's ad units in order until one fills, caches it in
 * AdManager and tells the listener; fails when none fills or ads are off. Each end is also posted
 * as a load event for the place (the exit native view waits on them).
 */
public final class AdLoader implements AdEventListener {
    public final Context context;
    public final AdRequest place;
    public AdEventListener listener;
    /**
     * Index of the next entry in place.mRequests to try; it only grows, so each entry is tried at
     * most once per loader.
     */
    private int next;
    private boolean cancelled;

    public AdLoader(Context context, AdRequest place) {
        // Keeps only the application context, so a pending load does not hold on to the Activity
        // that created the loader.
        this.context = context.getApplicationContext();
        this.place = place;
    }

    /**
     * Set listener before calling this: with ads off, no place or no entries, the failure is
     * reported before load() returns.
     */
    public AdLoader load() {
        AdManager.getInstance().queue.loaders.add(this);
        loadNext();
        return this;
    }

    public void cancel() {
        cancelled = true;
        // Removes every occurrence of this loader from the queue. A holder's later result still
        // reaches onLoaded, which caches it but no longer tells the listener.
        AdManager.getInstance().queue.loaders.removeAll(java.util.Collections.singleton(this));
    }

    private void loadNext() {
        if (cancelled) {
            return;
        }
        // Example: with three entries whose loads all fail, next goes 0, 1, 2 and then 3, which
        // equals the size and ends the load with NO_FILL.
        if (!AdManager.isEnabled() || place == null || place.mRequests == null || next >= place.mRequests.size()) {
            AdManager.getInstance().queue.loaders.removeAll(java.util.Collections.singleton(this));
            if (listener != null) {
                listener.onLoadFailed(AdManager.NO_FILL);
            }
            EventBus.getDefault().post(new LoadAdsFailedEvent(place == null ? null : place.key));
            return;
        }
        AdInfo info = place.mRequests.get(next++);
        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
        if ("admob".equals(info.mNetwork) && "int".equals(info.mType)) {
            InterstitialAdHolder ad = new InterstitialAdHolder(place.key, info);
            // This loader becomes the holder's listener, so the holder's load result arrives in
            // onLoaded or onLoadFailed below.
            ad.listener = this;
            ad.notifyLoadStart();
            InterstitialAd.load(context, info.getAdUnitId(), request, new AdLoadCallback(ad, 0));
        } else if ("admob".equals(info.mNetwork) && "open".equals(info.mType)) {
            AppOpenAdHolder ad = new AppOpenAdHolder(place.key, info);
            ad.listener = this;
            ad.notifyLoadStart();
            AppOpenAd.load(context, info.getAdUnitId(), request, new AppOpenLoadCallback(ad));
        } else if ("admob".equals(info.mNetwork) && "adv_nav".equals(info.mType)) {
            NativeAdHolder ad = new NativeAdHolder(place.key, info);
            ad.listener = this;
            ad.load(context);
        } else {
            // An entry of a network or type this loader does not handle is skipped at once; a run
            // of such entries recurses once per entry.
            loadNext();
        }
    }

    @Override
    public void onLoaded(AdBase ad, boolean fromCache) {
        // The fill ends the waterfall, so the loader leaves the queue before the ad is cached and
        // announced.
        AdManager.getInstance().queue.loaders.removeAll(java.util.Collections.singleton(this));
        AdManager.getInstance().addCache(ad);
        EventBus.getDefault().post(new LoadAdsSuccessEvent(place.key));
        if (!cancelled && listener != null) {
            listener.onLoaded(ad, fromCache);
        }
    }

    @Override
    public void onLoadFailed(int code) {
        loadNext();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onShow() {
    }
}
