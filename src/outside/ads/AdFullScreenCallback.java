/*
 * Passes full-screen events to the callback of a wrapper chosen by type: 2 is native, 3 banner and
 * 4 reward. For click, dismiss, show failure and showed events, any other value takes the
 * rewarded-interstitial branch. Each branch calls the superclass method first, then the wrapper's
 * callback. onAdImpression alone matches 5 explicitly; for any type outside 2 to 5 it only calls
 * the superclass.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import wrappers.BannerAdWrapper;
import wrappers.NativeAdWrapper;
import rewardwrappers.RewardAdWrapper;
import rewardwrappers.RewardedInterstitialWrapper;

public final class AdFullScreenCallback extends FullScreenContentCallback {

    /**
     * Decides which wrapper class target is cast to on every event.
     */
    public final int type;

    /**
     * Kept as Object; its callback field is read when each event arrives, not at construction.
     */
    public final Object target;

    public AdFullScreenCallback(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        switch (type) {
            case 2:
                super.onAdClicked();
                ((NativeAdWrapper) target).callback.onAdClicked();
                break;
            case 3:
                super.onAdClicked();
                ((BannerAdWrapper) target).callback.onAdClicked();
                break;
            case 4:
                super.onAdClicked();
                ((RewardAdWrapper) target).callback.onAdClicked();
                break;
            // Any type other than 2, 3 or 4, including 5, takes this branch.
            default:
                super.onAdClicked();
                ((RewardedInterstitialWrapper) target).callback.onAdClicked();
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (type) {
            case 2:
                super.onAdDismissedFullScreenContent();
                ((NativeAdWrapper) target).callback.onAdClosed();
                break;
            case 3:
                super.onAdDismissedFullScreenContent();
                ((BannerAdWrapper) target).callback.onAdClosed();
                break;
            case 4:
                super.onAdDismissedFullScreenContent();
                ((RewardAdWrapper) target).callback.onAdClosed();
                break;
            default:
                super.onAdDismissedFullScreenContent();
                ((RewardedInterstitialWrapper) target).callback.onAdClosed();
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (type) {
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                ((NativeAdWrapper) target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            case 3:
                super.onAdFailedToShowFullScreenContent(adError);
                ((BannerAdWrapper) target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            case 4:
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardAdWrapper) target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                ((RewardedInterstitialWrapper) target).callback.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
        }
    }

    @Override
    public void onAdImpression() {
        // Unlike the other events, type 5 is matched here by value, so unlisted types reach no
        // wrapper.
        switch (type) {
            case 2:
                super.onAdImpression();
                ((NativeAdWrapper) target).callback.onAdImpression();
                break;
            case 3:
                super.onAdImpression();
                ((BannerAdWrapper) target).callback.onAdImpression();
                break;
            case 4:
                super.onAdImpression();
                ((RewardAdWrapper) target).callback.onAdImpression();
                break;
            case 5:
                super.onAdImpression();
                ((RewardedInterstitialWrapper) target).callback.onAdImpression();
                break;
            default:
                super.onAdImpression();
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The showed event is passed to each wrapper callback as onAdOpened.
        switch (type) {
            case 2:
                super.onAdShowedFullScreenContent();
                ((NativeAdWrapper) target).callback.onAdOpened();
                break;
            case 3:
                super.onAdShowedFullScreenContent();
                ((BannerAdWrapper) target).callback.onAdOpened();
                break;
            case 4:
                super.onAdShowedFullScreenContent();
                ((RewardAdWrapper) target).callback.onAdOpened();
                break;
            default:
                super.onAdShowedFullScreenContent();
                ((RewardedInterstitialWrapper) target).callback.onAdOpened();
                break;
        }
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }
}
