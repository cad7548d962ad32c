package app.dispatch;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.AdBase;

/**
 * Ties an impression's paid value to its ad holder and counts the impression. Kind 28 is an
 * interstitial, 29 an app-open ad.
 */
public final class PaidEventHandler implements OnPaidEventListener {
    public final AdBase owner;
    public final int kind;

    public PaidEventHandler(AdBase owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The value is in micros of the currency, e.g. 1,500,000 means 1.5 units.
        owner.value = adValue.getValueMicros();
        owner.currency = adValue.getCurrencyCode();
        // The paid event counts as the impression. kind is never read.
        owner.notifyShown();
    }
}
