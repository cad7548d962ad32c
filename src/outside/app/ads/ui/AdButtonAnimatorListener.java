package app.ads.ui;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.mirarex.vpn.ads.R;

import listener.CloseClickListener;
import model.AdInfo;
import tasks.AdViewRunnable;

/**
 * Runs when the ad's countdown ends. The branch depends on the ad's display type.
 */
public final class AdButtonAnimatorListener implements Animator.AnimatorListener {
    public final CloseClickListener clickListener;
    public final View closeView;
    public final View contentView;
    public final View ctaView;
    public final TextView skipText;
    public final TextView countText;
    public final AdInfo state;

    public AdButtonAnimatorListener(AdInfo adInfo, TextView textView, TextView textView2, View view, CloseClickListener adClickListener, View view2, View view3) {
        state = adInfo;
        skipText = textView;
        countText = textView2;
        contentView = view;
        clickListener = adClickListener;
        closeView = view2;
        ctaView = view3;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // For display type 1 the view switches to a "skip ads" message and shows the count text.
        // The rest of the handling is posted to run after the current frame.
        if (state.displayType == 1) {
            skipText.setText(R.string.ad_skip_ads_msg);
            // A colour of 0 is fully transparent, so the skip text stops being visible even though
            // its text is set.
            skipText.setTextColor(0);
            countText.setVisibility(0);
            skipText.post(new AdViewRunnable(contentView, state, skipText, clickListener, 1));
            return;
        }
        // For other types the content is hidden (GONE) and the close view is shown. The close view
        // gets a no-op listener, and only the call-to-action view triggers the close listener.
        contentView.setVisibility(8);
        closeView.setVisibility(0);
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
