/*
 * Reacts to animator events by resetting or advancing state on the animated object. End events
 * null out fields, reset offsets, run swipe-out or controller hooks, or pass STATE_HIDDEN to side
 * and bottom sheet behaviors. Repeat events step an indicator's color index around its color list.
 * Kind 10 forwards start, cancel and end to an AnimatorCallback.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import callbacks.AnimatorCallback
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import expandable.ExpandableController
import holders.AnimatorHolder
import indicator.LoaderState
import indicator.PagerIndicatorState
import indicator.ProgressIndicatorState

/**
 * One listener type serving many targets; kind picks how target is cast and handled, and a kind
 * that matches no branch only runs the adapter's default. Kinds 11 and 12, the rate hints', are in
 * src/main.
 */
class MultiAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            10 -> {
                val callback = target as AnimatorCallback
                callback.onCancel()
            }

            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val node = target as Node
                // Both the view's translation and the node's own offset go back to 0, whatever the
                // animation left them at.
                node.view.translationY = 0f
                node.applyOffset(0f)
            }

            4 -> {
                val behavior = target as HideBottomViewOnScrollBehavior<*>
                behavior.j = null
            }

            5 -> {
                val layout = target as DivStateLayout
                val swipeOutCallback = layout.swipeOutCallback
                // The swipe-out callback may be unset, in which case the end event does nothing.
                swipeOutCallback?.invoke()
            }

            6 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.f(SideSheetBehavior.STATE_HIDDEN)
                val viewRef = behavior.q
                // requestLayout runs only while the reference still yields a view, and it comes
                // after the state change passed just above.
                if (viewRef != null && viewRef.get() != null) {
                    (behavior.q.get() as View).requestLayout()
                }
            }

            7 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.r(BottomSheetBehavior.STATE_HIDDEN)
                val viewRef = behavior.V
                if (viewRef != null && viewRef.get() != null) {
                    (behavior.V.get() as View).requestLayout()
                }
            }

            8 -> {
                val controller = target as ExpandableController
                // The controller's own end hook runs first, and then controller.animator is
                // started from inside this end event.
                controller.onAnimationEnd()
                controller.animator.start()
            }

            9 -> {
                val behavior = target as ExpandableTransformationBehavior
                behavior.c = null
            }

            10 -> {
                val callback = target as AnimatorCallback
                // 结束时
                callback.onEnd()
            }

            13 -> {
                val holder = target as AnimatorHolder
                // Identity check: the holder's animator is cleared only if it is the one that
                // ended, so an animator stored after this one started is kept.
                if (holder.animator === animation) {
                    holder.animator = null
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationRepeat(animation)
                val state = target as LoaderState
                // Steps by 4 modulo the color count. With 6 colors the index goes 0, 4, 2, 0, and
                // with 4 colors it stays on the same index. An empty color list throws
                // ArithmeticException.
                state.colorIndex = (state.colorIndex + 4) % state.spec.indicatorColors.size
            }

            2 -> {
                super.onAnimationRepeat(animation)
                val state = target as PagerIndicatorState
                // Steps by one and wraps around; with 3 colors, index 2 becomes 0. colorChanged is
                // set on every repeat.
                state.colorIndex = (state.colorIndex + 1) % state.spec.indicatorColors.size
                state.colorChanged = true
            }

            3 -> {
                super.onAnimationRepeat(animation)
                val state = target as ProgressIndicatorState
                // Uses the same stepping and flag as kind 2, applied to a ProgressIndicatorState.
                state.colorIndex = (state.colorIndex + 1) % state.spec.indicatorColors.size
                state.colorChanged = true
            }

            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            10 -> {
                val callback = target as AnimatorCallback
                // 开始时
                callback.onStart(animation)
            }

            else -> super.onAnimationStart(animation)
        }
    }
}
