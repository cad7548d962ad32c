/*
 * ViewDragHelper callback that decides how a bottom sheet may be dragged and where it settles on
 * release. It keeps the sheet fixed horizontally and clamps its vertical position between
 * behavior.l() and the drag range. It forwards position changes to the behavior. On release it
 * picks a target state code from the fling velocity and the sheet's top, then hands that code to
 * behavior.t.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends ViewDragHelper.Callback {

    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        // Returning the current left cancels any horizontal movement.
        return view.getLeft();
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final int clampViewPositionVertical(View view, int top, int dy) {
        return MathUtils.clamp(top, this.behavior.l(), getViewVerticalDragRange(view));
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final int getViewVerticalDragRange(View view) {
        // The range is U when J is set and H otherwise; clampViewPositionVertical reuses it as the
        // upper bound.
        if (this.behavior.J) {
            return this.behavior.U;
        }
        return this.behavior.H;
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewDragStateChanged(int state) {
        // Only the change into STATE_DRAGGING is acted on, and only while L is set.
        if (state == ViewDragHelper.STATE_DRAGGING) {
            if (this.behavior.L) {
                this.behavior.r(1);
            }
        }
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        this.behavior.i(top);
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        // 6 is the fallback whenever none of the branches below chooses another code.
        int targetState = 6;
        BottomSheetBehavior behavior = this.behavior;
        // A negative y velocity is an upward fling: with c set it always gives 3, otherwise 3 only
        // if the top is at or above F.
        if (yVelocity < 0.0f) {
            if (behavior.c) {
                targetState = 3;
            } else {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top <= behavior.F) {
                    targetState = 3;
                }
            }
        } else if (behavior.J && behavior.s(view, yVelocity)) {
            if ((Math.abs(xVelocity) < Math.abs(yVelocity)) && yVelocity > behavior.e) {
                targetState = 5;
            } else {
                int top = view.getTop();
                // Example: with l() = 0 and U = 2000 the midpoint is 1000, so a top of 1200 gives
                // 5. A top of 800 gives 3 when c is set or when 800 is nearer l() than F, and
                // keeps 6 otherwise.
                if (top <= (behavior.l() + behavior.U) / 2) {
                    if (behavior.c || Math.abs(view.getTop() - behavior.l()) < Math.abs(view.getTop() - behavior.F)) {
                        targetState = 3;
                    }
                } else {
                    targetState = 5;
                }
            }
        } else if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
            int top = view.getTop();
            if (behavior.c || Math.abs(top - behavior.F) >= Math.abs(top - behavior.H)) {
                targetState = 4;
            }
        } else {
            // No vertical velocity, or a mostly horizontal one, so only the position decides. With
            // c set, the top goes to whichever of E and H is nearer, ties going to 4.
            int top = view.getTop();
            if (behavior.c) {
                if (Math.abs(top - behavior.E) < Math.abs(top - behavior.H)) {
                    targetState = 3;
                } else {
                    targetState = 4;
                }
            } else {
                int offset = behavior.F;
                if (top < offset) {
                    // The top itself is compared, not its distance to E; for example, top 100 with
                    // H = 900 gives 3 because 100 < 800.
                    if (top < Math.abs(top - behavior.H)) {
                        targetState = 3;
                    }
                } else if (Math.abs(top - offset) >= Math.abs(top - behavior.H)) {
                    targetState = 4;
                }
            }
        }
        behavior.t(view, targetState, true);
    }

    @Override// androidx.customview.widget.ViewDragHelper.Callback
    public final boolean tryCaptureView(View view, int pointerId) {
        View scrollingChild;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.M;
        // No capture while M is 1 or d0 is set.
        if (state != 1 && !bottomSheetBehavior.d0) {
            if (state == 3 && bottomSheetBehavior.b0 == pointerId) {
                Reference reference = bottomSheetBehavior.X;
                if (reference != null) {
                    scrollingChild = (View) reference.get();
                } else {
                    scrollingChild = null;
                }
                // canScrollVertically(-1) is true while the child can still scroll up. That
                // pointer's gesture is then left to the child instead of dragging the sheet.
                if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                    return false;
                }
            }
            System.currentTimeMillis();
            Reference reference = this.behavior.V;
            // Only the view that V currently references can be captured.
            if (reference != null && reference.get() == view) {
                return true;
            }
        }
        return false;
    }
}
