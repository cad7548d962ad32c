/*
 * A DivPlayerView that does nothing: it ignores scale and visibility changes, and
 * getAttachedPlayer always returns null, so there is never an attached player.
 */
package app.video

import android.content.Context
import android.util.AttributeSet

import com.yandex.div.core.player.DivPlayerView

import divmodel.DivVideoScale

class StubPlayerView(context: Context, attrs: AttributeSet?, style: Int) : DivPlayerView(context, attrs, style) {

    override fun setScale(videoScale: DivVideoScale) {
    }

    override fun setVisibleOnScreen(isVisible: Boolean) {
    }

    override fun getAttachedPlayer(): DivPlayer? = null
}
