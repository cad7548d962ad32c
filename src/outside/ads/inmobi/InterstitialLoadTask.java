/*
 * Runnable that hands one InMobi interstitial to a static adapter call chosen by type. Type 0 goes
 * to the interstitial adapter, and any other value goes to the rewarded video adapter.
 */
package ads.inmobi;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;

public final class InterstitialLoadTask implements Runnable {

    public final int type;

    public final InMobiInterstitial interstitial;

    public InterstitialLoadTask(InMobiInterstitial interstitial, int type) {
        this.type = type;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // Only 0 is singled out, so 1, -1 or any other type takes the rewarded path.
        switch (type) {
            case 0: {
                InMobiInterstitialAdapter.a(interstitial);
                break;
            }
            default: {
                InMobiRewardedVideoAdapter.a(interstitial);
                break;
            }
        }
    }

}
