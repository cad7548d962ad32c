/*
 * Keeps a view visually still while the IME animates, then eases it to its new layout position.
 * onPrepare records the view's screen top before the layout change. onStart measures it again
 * afterwards and translates the view back by the difference. onProgress updates that translation
 * from the IME animation's fraction, and onEnd clears it. The calls must come in that order,
 * because each step reads the field the previous one set.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import animation.Interpolation;

import java.util.List;

public final class ImeAnimationCallback extends WindowInsetsAnimationCompat.Callback {

    /**
     * Reused buffer for getLocationOnScreen, which writes x into index 0 and y into index 1.
     */
    public final int[] location;

    public final View view;

    public int initialTop;

    /**
     * Example: a top of 800 before the IME opens and 500 after layout gives 300, so the view is
     * first drawn where it was.
     */
    public int translationOffset;

    public ImeAnimationCallback(View view) {
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        this.view.getLocationOnScreen(this.location);
        this.initialTop = this.location[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List runningAnimations) {
        for (WindowInsetsAnimationCompat animation : (List<WindowInsetsAnimationCompat>) runningAnimations) {
            if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                // Only the first running animation that includes the IME type drives the
                // translation; other inset animations are ignored.
                this.view.setTranslationY(Interpolation.lerp(animation.getInterpolatedFraction(), this.translationOffset, 0));
                break;
            }
        }
        return insets;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        this.view.getLocationOnScreen(this.location);
        this.translationOffset = this.initialTop - this.location[1];
        this.view.setTranslationY(this.translationOffset);
        return bounds;
    }
}
