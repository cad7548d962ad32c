/*
 * Defers one star update on a rating view until run() is called: kind 17 animates star1 of a
 * RateAppDialog and kind 18 reselects the RateStarView's selectedStar, each passing false. Any
 * other kind matches no case and does nothing.
 */
package app.ads.listeners;

import com.mirarex.vpn.free.master.rate.RateStarView;

import app.rate.RateAppDialog;

/** Runs a single deferred call on {@code target}; {@code kind} selects which. */
public final class DeferredActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object object , int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (kind){
            case 17:
                RateAppDialog rateAppDialog = (RateAppDialog) target;
                rateAppDialog.animateStar(rateAppDialog.star1 , false);
                break;
            case 18:
                RateStarView rateStarView = (RateStarView) target;
                rateStarView.selectStar(rateStarView.selectedStar , false);
                break;
        }
    }
}
