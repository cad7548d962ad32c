/*
 * Handles the end of a rate-hint animation step. Kinds 11 and 12 each check whether the hint
 * should stop; if so they clear every pending callback on the hint's handler, otherwise they hide
 * the tooltip view and post the next hint runnable 300 ms later. Kind 11 reads static flags and a
 * handler on RateAppDialog, and kind 12 reads the RateStarView that owns the holder. Other kinds
 * run only the adapter default.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.mirarex.vpn.free.master.rate.RateStarView
import app.rate.RateAppDialog
import tooltip.TooltipHolder

class MultiAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            11 -> {
                super.onAnimationEnd(animation)
                val holder = target as TooltipHolder
                if (RateAppDialog.userClicked || RateAppDialog.stopped) {
                    RateAppDialog.mainHandler.removeCallbacksAndMessages(null)
                } else {
                    // If viewRef no longer yields a view, nothing is hidden and nothing is
                    // re-posted, so no further hint step is scheduled from here.
                    val view = holder.viewRef.get()
                    if (view != null) {
                        view.visibility = View.INVISIBLE
                        RateAppDialog.mainHandler.postDelayed(RateAppDialog.redPointAnimator, 300L)
                    }
                }
            }

            12 -> {
                super.onAnimationEnd(animation)
                val holder = target as TooltipHolder
                val rateStarView = holder.owner as RateStarView
                if (rateStarView.userClicked || !rateStarView.hintEnabled) {
                    rateStarView.starHandler.removeCallbacksAndMessages(null)
                } else {
                    val view = holder.viewRef.get()
                    if (view != null) {
                        view.visibility = View.INVISIBLE
                        rateStarView.starHandler.postDelayed(rateStarView.hintRunnable, 300L)
                    }
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }
}
