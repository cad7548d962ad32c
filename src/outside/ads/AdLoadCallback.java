/*
 * Interstitial load callback for the wrappers: type 1 serves a native wrapper and any other type a
 * reward wrapper. On success each branch notifies the wrapper callback, attaches the wrapper's
 * full-screen callback, stores the ad in the wrapper's holder and then fires the optional loaded
 * listener. On failure it passes the code and the error text to the wrapper callback.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import adcallbacks.AdLoadedListener;
import wrappers.NativeAdWrapper;
import rewardwrappers.RewardAdWrapper;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final int type;

    public final Object target;

    public AdLoadCallback(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        switch (this.type) {
            case 1:
                InterstitialAd interstitialAd = obj;
                super.onAdLoaded(interstitialAd);
                NativeAdWrapper wrapper = (NativeAdWrapper) this.target;
                // Runs before the full-screen callback is attached and the ad is stored, so code
                // that reads adHolder.ad during this call still sees the earlier value.
                wrapper.callback.onAdLoaded();
                interstitialAd.setFullScreenContentCallback(wrapper.fullScreenCallback);
                wrapper.adHolder.ad = interstitialAd;
                // Optional and fired last, once the ad is stored in adHolder.
                AdLoadedListener adLoadedListener = wrapper.loadedListener;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded();
                }
                return;
            // Any type other than 1 is treated as a reward wrapper.
            default:
                InterstitialAd interstitialAd2 = obj;
                super.onAdLoaded(interstitialAd2);
                RewardAdWrapper rewardAdWrapper = (RewardAdWrapper) this.target;
                rewardAdWrapper.callback.onAdLoaded();
                interstitialAd2.setFullScreenContentCallback(rewardAdWrapper.fullScreenCallback);
                rewardAdWrapper.adHolder.ad = interstitialAd2;
                AdLoadedListener adLoadedListener2 = rewardAdWrapper.loadedListener;
                if (adLoadedListener2 != null) {
                    adLoadedListener2.onAdLoaded();
                }
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 1:
                LoadAdError loadAdError3 = loadAdError;
                super.onAdFailedToLoad(loadAdError3);
                ((NativeAdWrapper) this.target).callback.onAdFailedToLoad(loadAdError3.getCode(), loadAdError3.toString());
                return;
            default:
                LoadAdError loadAdError4 = loadAdError;
                super.onAdFailedToLoad(loadAdError4);
                ((RewardAdWrapper) this.target).callback.onAdFailedToLoad(loadAdError4.getCode(), loadAdError4.toString());
                return;
        }
    }
}
