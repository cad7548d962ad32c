package tooltip;

import android.animation.ObjectAnimator;
import android.view.View;

import com.mirarex.vpn.free.master.rate.RateStarView;

import java.lang.ref.WeakReference;

import app.animation.MultiAnimatorListener;

/**
 * The rate hint: shows the red point and slides it onto the anchor star; its animation's end
 * listener (MultiAnimatorListener 11 for the rate dialog, 12 for the star view) hides the point and
 * posts this again until the user taps.
 */
public final class TooltipHolder implements Runnable {
    public final Object owner;
    // Weak, because the dialog keeps its holder in a static field.
    public final WeakReference<View> viewRef;
    public final WeakReference<View> anchorRef;

    public TooltipHolder(Object owner, View view, View anchor) {
        this.owner = owner;
        this.viewRef = new WeakReference<>(view);
        this.anchorRef = new WeakReference<>(anchor);
    }

    @Override
    public void run() {
        View view = viewRef.get();
        View anchor = anchorRef.get();
        // Once either view is collected, the loop ends: nothing is animated or posted again.
        if (view == null || anchor == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationInWindow(from);
        anchor.getLocationInWindow(to);
        float start = view.getTranslationX();
        // from[0] minus start is the view's x without translation. Example: view at 100 with
        // translation 20, anchor at 300, widths 40 and 20: end = 300 - 80 + 10 = 230.
        float end = to[0] - (from[0] - start) + (anchor.getWidth() - view.getWidth()) / 2f;
        view.setVisibility(View.VISIBLE);
        // Starts from 0, not the current translation, so each round slides from the view's resting
        // place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, end);
        animator.setDuration(800L);
        animator.addListener(new MultiAnimatorListener(this, owner instanceof RateStarView ? 12 : 11));
        animator.start();
    }
}
