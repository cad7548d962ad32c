/*
 * Animator listener that turns a circular progress view into a close button once its animation
 * finishes. On end it shows the close icon and sets the given close listener on the view; cancel,
 * repeat and start leave the view as it is.
 */
package app.ads.ui;

import android.animation.Animator;

import com.mirarex.vpn.ads.view.CircleProgressView;

import listener.CloseClickListener;

public final class CloseButtonAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final CloseClickListener adClickListener;
    public final CircleProgressView progressView;

    public CloseButtonAnimatorListener(CircleProgressView view, CloseClickListener listener, int mode) {
        this.mode = mode;
        progressView = view;
        adClickListener = listener;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (mode) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both branches are identical, so mode has no effect; the click listener is attached only
        // when the animation ends, not in the constructor.
        switch (mode) {
            case 0:
                progressView.setShowClose(true);
                progressView.setOnClickListener(this.adClickListener);
                return;
            default:
                progressView.setShowClose(true);
                progressView.setOnClickListener(this.adClickListener);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (mode) {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            default:
                return;
        }
    }
}
