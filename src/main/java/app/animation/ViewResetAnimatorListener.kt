/*
 * Restores a view when an animation ends: kind 0 makes it visible and ignores a null view, while
 * every other kind resets its vertical translation to 0 and removes its clip bounds, and needs a
 * non-null view.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat

class ViewResetAnimatorListener(val view: View?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                if (view != null) {
                    view.setVisibility(View.VISIBLE)
                }
            }

            else -> {
                view!!.setTranslationY(0f)
                ViewCompat.setClipBounds(view, null)
            }
        }
    }
}
