/*
 * Value transform that ignores position and returns AnimationMath.lerp between 0.4 and 1 with
 * delta as the fraction; the drag direction goes only to the superclass.
 */
package app.ui.listeners;

import animation.AnimationMath;

import transform.ValueTransform;

public final class LerpInterpolator extends ValueTransform {

    public LerpInterpolator(int dragDirection) {
        super(dragDirection);
    }

    @Override
    public float apply(float delta, float position) {
        return AnimationMath.lerp(0.4f, 1f, delta);
    }
}
