/*
 * Adapts the Mobile Ads full-screen callback to the holders in this package, switching on type so
 * that one class serves both holder kinds. Click, dismiss and show-failure events become
 * notifyAdClicked, notifyClosed and notifyShowFailed calls on the holder. Impression and showed
 * events are received but not passed on. Every method ignores type values other than 0 and 1.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;


/**
 * Routes one set of full-screen events to the holder chosen by type: 0 interstitial holder, 1
 * app-open holder. The wrapper types (2 native, 3 banner, 4 reward, 5 rewarded-interstitial) wait
 * in src/outside/ads/AdFullScreenCallback.java. Target must match type, or the cast throws.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {

    /**
     * Fixed at construction; InterstitialAdHolder.show passes 0 and AppOpenAdHolder.show passes 1.
     */
    public final int type;

    /**
     * Kept as Object and cast on each event, so a target that does not match its type fails only
     * when an event arrives.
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
            case 0:
                super.onAdClicked();
                ((InterstitialAdHolder) target).notifyAdClicked();
                break;
            case 1:
                super.onAdClicked();
                ((AppOpenAdHolder) target).notifyAdClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (type) {
            case 0:
                ((InterstitialAdHolder) target).notifyClosed();
                break;
            case 1:
                ((AppOpenAdHolder) target).notifyClosed();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (type) {
            case 0:
                ((InterstitialAdHolder) target).notifyShowFailed(adError.getCode(), adError.getMessage());
                break;
            case 1:
                ((AppOpenAdHolder) target).notifyShowFailed(adError.getCode(), adError.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdImpression() {
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }
}
