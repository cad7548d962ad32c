/*
 * Forwards each frame of a ValueAnimator to the panel host by passing the current animated value,
 * together with the anchor bottom fixed at construction, to applyProgress.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final PanelHost expansionHeader;
    public final float currentAnchorViewBottom;

    public AnimatedValueListener(PanelHost expansionHeader, float currentAnchorViewBottom) {
        this.expansionHeader = expansionHeader;
        this.currentAnchorViewBottom = currentAnchorViewBottom;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce Float values; any other value type throws
        // ClassCastException here.
        float fraction = (float) valueAnimator.getAnimatedValue();
        expansionHeader.applyProgress(fraction, currentAnchorViewBottom);
    }
}
