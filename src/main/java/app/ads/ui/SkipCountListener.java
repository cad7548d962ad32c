/*
 * Update listener that shows a skip countdown in a text view, formatting ad_skip_ads_count_msg
 * with the animated value in whole seconds.
 */
package app.ads.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.mirarex.vpn.ads.R;

import app.utils.AppContext;

public final class SkipCountListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView textView;

    public SkipCountListener(TextView view, int mode) {
        this.mode = mode;
        textView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The value is read as milliseconds and truncated, so 2500 shows 2; the animator
                // must yield Integer values. Both branches are identical.
                textView.setText(AppContext.getApplication().getString(R.string.ad_skip_ads_count_msg, new Object[]{Integer.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue() / 1000)}));
                return;
            default:
                textView.setText(AppContext.getApplication().getString(R.string.ad_skip_ads_count_msg, new Object[]{Integer.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue() / 1000)}));
                return;
        }
    }
}
