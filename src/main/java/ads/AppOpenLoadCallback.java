/*
 * Receives app-open load results for one holder. On success it stores the ad, attaches a
 * paid-event handler and reports success; on failure it reports the error code and message, then
 * clears the ad.
 */
package ads;

import app.dispatch.PaidEventHandler;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdHolder owner;

    public AppOpenLoadCallback(AppOpenAdHolder holder) {
        super();
        this.owner = holder;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        owner.appOpenAd = appOpenAd;
        if (owner.appOpenAd != null) {
            // 29 is the app-open counterpart to the 28 used for interstitials.
            owner.appOpenAd.setOnPaidEventListener(new PaidEventHandler(owner, 29));
        }
        owner.notifyLoadSuccess();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Failure is reported before the ad field is cleared, so a listener called here still sees
        // the previous appOpenAd.
        owner.notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
        owner.appOpenAd = null;
    }
}
