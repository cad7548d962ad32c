/*
 * Shows an inflated help layout that, when tapped, opens the address stored under key_tg_url in
 * AdStorage with an ACTION_VIEW intent. The whole view hides itself (GONE) when that stored string
 * is empty, and it inflates nothing inside the layout editor.
 */
package com.mirarex.vpn.base.tg

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.settings.AdStorage
import com.mirarex.vpn.base.databinding.TgHelpLayoutBinding

class TgHelpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_VISIBILITY = View.VISIBLE
    }

    init {
        // In the layout editor preview the frame stays empty, so AdStorage is never read there.
        if (!isInEditMode) {
            inflateContent(context)
        }
    }

    private fun inflateContent(context: Context) {
        // Inflated with no parent, so the layout's own root layout params are dropped and addView
        // gives it FrameLayout defaults.
        val root = TgHelpLayoutBinding.inflate(LayoutInflater.from(context)).root
        addView(root)
        // A tap opens the key_tg_url link.
        root.setOnClickListener {
            // NEW_TASK lets the start succeed when the context is not an Activity; the address is
            // read again on each tap.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(AdStorage.getString("key_tg_url"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // Visibility is decided only once, at inflation, so a key_tg_url set later does not show
        // the view until it is recreated.
        visibility =
            if (TextUtils.isEmpty(AdStorage.getString("key_tg_url"))) View.GONE else DEFAULT_VISIBILITY
    }
}
