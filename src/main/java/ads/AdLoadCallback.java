package ads;

import app.dispatch.PaidEventHandler;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial load callback for the interstitial holder (type 0). The wrapper types wait in
 * src/outside/ads/AdLoadCallback.java.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final int type;

    public final Object target;

    public AdLoadCallback(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (this.type) {
            case 0:
                final InterstitialAdHolder holder = (InterstitialAdHolder) this.target;
                holder.interstitialAd = ad;
                if (holder.interstitialAd != null) {
                    // The paid-event handler keeps a reference to the holder so revenue can be
                    // tied to it; 28 marks interstitial ads, 29 is the app-open counterpart.
                    holder.interstitialAd.setOnPaidEventListener(new PaidEventHandler(holder, 28));
                }
                // Runs after the ad is stored, so listeners see a usable ad.
                holder.notifyLoadSuccess();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0:
                InterstitialAdHolder interstitialAdHolder = (InterstitialAdHolder) this.target;
                interstitialAdHolder.notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                // Clears the ad after the failure is reported, so a stale instance is never shown.
                interstitialAdHolder.interstitialAd = null;
                return;
            default:
                return;
        }
    }
}
