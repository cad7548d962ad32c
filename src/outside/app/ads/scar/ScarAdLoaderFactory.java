/*
 * Creates banner, rewarded and interstitial ad loaders, choosing primary or secondary ad classes
 * by the format fixed at construction. Each load method builds the ad object with the shared
 * configuration and adapterCallback, attaches a listener that wraps the handler it was given, and
 * passes a runnable holding the ad to ThreadUtils.runOnMainThread. configuration must be set to
 * the config type that matches format before any load call, because every call casts it.
 */
package app.ads.scar;

import android.content.Context;

import com.bumptech.glide.l_2;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d;
import com.unity3d.scar.adapter.common.f;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import java.util.concurrent.ConcurrentHashMap;

import meta.AdConfig;
import meta.AdMetadata;

import primary.PrimaryFullScreenAd;
import primary.BannerAdWrapper;

import threads.ThreadUtils;

import signals.SignalHolder;

public final class ScarAdLoaderFactory implements f {
    public final ConcurrentHashMap loadedAds;
    /**
     * Cast on each load to PrimaryLoaderConfig when format is 0 and to SecondaryLoaderConfig
     * otherwise; a mismatched type throws ClassCastException, and an unset value reaches the ad
     * constructor as null.
     */
    public Object configuration;
    public final d adapterCallback;
    public final int format;
    public SignalHolder signalHolder;
    public AdConfig adConfig;

    public ScarAdLoaderFactory(d adapterCallback, int format) {
        this.format = format;
        this.loadedAds = new ConcurrentHashMap();
        this.adapterCallback = adapterCallback;
    }

    @Override
    public final void a(Context context, BannerView rootView, AdMetadata mediationData, int advId, int rankId, ScarBannerAdHandler mopubAdHandler) {
        // Only 0 selects the primary classes; every other format value, negatives included, takes
        // the secondary branch.
        switch (format) {
            case 0:
                primary.PrimaryBannerAd bannerAd = new primary.PrimaryBannerAd(context, mediationData, (primaryconfig.PrimaryLoaderConfig) this.configuration, this.adapterCallback, 0);
                bannerAd.rootView = rootView;
                bannerAd.advId = advId;
                bannerAd.rankId = rankId;
                bannerAd.adView = new AdView(context);
                bannerAd.listener = new primary.PrimaryBannerListener(mopubAdHandler, bannerAd);
                ThreadUtils.runOnMainThread(new l_2(bannerAd, 3));
                break;
            default:
                secondary.SecondaryBannerAd secondaryBannerAd = new secondary.SecondaryBannerAd(context, mediationData, (secondaryconfig.SecondaryLoaderConfig) this.configuration, this.adapterCallback, 1);
                secondaryBannerAd.rootView = rootView;
                secondaryBannerAd.advId = advId;
                secondaryBannerAd.rankId = rankId;
                secondaryBannerAd.adView = new AdView(context);
                secondaryBannerAd.listener = new secondary.SecondaryBannerListener(mopubAdHandler, secondaryBannerAd);
                ThreadUtils.runOnMainThread(new l_2(secondaryBannerAd, 6));
                break;
        }
    }

    @Override
    public final void b(Context context, AdMetadata mediationData, ScarRewardedAdHandler mopubAdHandler) {
        switch (format) {
            case 0:
                PrimaryFullScreenAd fullScreenAd = new PrimaryFullScreenAd(context, mediationData, (primaryconfig.PrimaryLoaderConfig) this.configuration, this.adapterCallback, 1);
                fullScreenAd.listener = new BannerAdWrapper(mopubAdHandler, fullScreenAd);
                // The runnable receives this factory as well as the ad and the metadata.
                ThreadUtils.runOnMainThread(new support.TooltipHolder(this, fullScreenAd, mediationData, 2));
                break;
            default:
                secondary.SecondaryFullScreenAd secondaryAd = new secondary.SecondaryFullScreenAd(context, mediationData, (secondaryconfig.SecondaryLoaderConfig) this.configuration, this.adapterCallback, 1);
                secondaryAd.listener = new secondary.RewardedInterstitialWrapper(mopubAdHandler, secondaryAd);
                ThreadUtils.runOnMainThread(new support.TooltipHolder(this, secondaryAd, mediationData, 4));
                break;
        }
    }

    @Override
    public final void c(Context context, AdMetadata mediationData, ScarInterstitialAdHandler mopubAdHandler) {
        switch (format) {
            case 0:
                PrimaryFullScreenAd fullScreenAd = new PrimaryFullScreenAd(context, mediationData, (primaryconfig.PrimaryLoaderConfig) this.configuration, this.adapterCallback, 0);
                fullScreenAd.listener = new primary.NativeAdWrapper(mopubAdHandler, fullScreenAd);
                ThreadUtils.runOnMainThread(new support.TooltipHolder(this, fullScreenAd, mediationData, 1));
                break;
            default:
                secondary.SecondaryFullScreenAd secondaryAd = new secondary.SecondaryFullScreenAd(context, mediationData, (secondaryconfig.SecondaryLoaderConfig) this.configuration, this.adapterCallback, 0);
                secondaryAd.listener = new secondary.RewardAdWrapper(mopubAdHandler, secondaryAd);
                ThreadUtils.runOnMainThread(new support.TooltipHolder(this, secondaryAd, mediationData, 3));
                break;
        }
    }
}
