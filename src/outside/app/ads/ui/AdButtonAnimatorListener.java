/*
 * Animator listener that, when its animation ends, moves an ad screen from its countdown state to
 * a closable one. Display type 1 keeps the content and hands off to a posted runnable; any other
 * type hides the content and shows the close view.
 */
package app.ads.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.mirarex.vpn.ads.R;

import listener.CloseClickListener;
import model.AdInfo;
import tasks.AdViewRunnable;

public final class AdButtonAnimatorListener implements Animator.AnimatorListener {
    public final CloseClickListener clickListener;
    public final View closeView;
    public final View contentView;
    public final View ctaView;
    public final TextView skipText;
    public final TextView countText;
    public final AdInfo adInfo;

    public AdButtonAnimatorListener(AdInfo adInfo, TextView skipText, TextView countText, View contentView, CloseClickListener clickListener, View closeView, View ctaView) {
        this.adInfo = adInfo;
        this.skipText = skipText;
        this.countText = countText;
        this.contentView = contentView;
        this.clickListener = clickListener;
        this.closeView = closeView;
        this.ctaView = ctaView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (adInfo.displayType == 1) {
            skipText.setText(R.string.ad_skip_ads_msg);
            // Colour 0 is fully transparent ARGB, so the skip message is set but not visible until
            // something recolours it.
            skipText.setTextColor(0);
            countText.setVisibility(View.VISIBLE);
            // Posted to the text view's queue, so it runs on the UI thread after this callback
            // returns.
            skipText.post(new AdViewRunnable(contentView, adInfo, skipText, clickListener, 1));
            return;
        }
        contentView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        // ModeClickListener with mode 0 returns at once on click; the passed click listener goes
        // on the call-to-action view.
        closeView.setOnClickListener(new ModeClickListener(0));
        ctaView.setOnClickListener(clickListener);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
