/*
 * Click callback that sets the clicked flag on the given NativeIntAd whenever the ad reports a
 * click.
 */
package ads.nativead;

import com.mirarex.vpn.ads.nativeads.full.NativeIntAd;

import adlisteners.AdClickListener;

/**
 * Marks the native interstitial ad as clicked.
 */
public final class NativeAdClickListener implements AdClickListener {

    public final NativeIntAd ad;

    public NativeAdClickListener(NativeIntAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        ad.clicked = true;
    }

}
