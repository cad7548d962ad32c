/*
 * Per-frame update listener that copies an integer animation value, read as milliseconds, onto a
 * circular progress view as whole-second text and as raw progress.
 */
package app.ads.ui;

import android.animation.ValueAnimator;

import com.mirarex.vpn.ads.view.CircleProgressView;

public final class CountdownUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final CircleProgressView progressView;

    public CountdownUpdater(CircleProgressView view, int mode) {
        this.mode = mode;
        progressView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The cast needs an int animator such as one from ValueAnimator.ofInt; integer
                // division truncates, so 4999 shows "4" while setProgress still gets 4999. Both
                // branches are identical.
                int animatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                String secondsText = String.valueOf(animatedValue / 1000);
                progressView.setText(secondsText);
                progressView.setProgress(animatedValue);
                return;
            default:
                int animatedValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                String secondsText2 = String.valueOf(animatedValue2 / 1000);
                progressView.setText(secondsText2);
                progressView.setProgress(animatedValue2);
                return;
        }
    }
}
