package com.mirarex.vpn.base.tg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.search.h_2
import com.mirarex.vpn.base.databinding.TgHelpLayoutBinding
import rd.SpHelper

class TgHelpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_VISIBILITY = View.VISIBLE
    }

    init {
        // The layout editor preview skips inflation, so the view is empty there.
        if (!isInEditMode) {
            inflateContent(context)
        }
    }

    private fun inflateContent(context: Context) {
        val root = TgHelpLayoutBinding.inflate(LayoutInflater.from(context)).root
        addView(root)
        root.setOnClickListener(h_2(context, 2))
        // Visibility is decided once at inflation. It stays GONE while "key_tg_url" is empty, even
        // if that value is set later.
        visibility =
            if (TextUtils.isEmpty(SpHelper.getString("key_tg_url"))) View.GONE else DEFAULT_VISIBILITY
    }
}
