package com.mirarex.vpn.free.master.iap.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.anjlab.android.iab.v3.SkuDetails
import con.hotspot.vpn.free.master.R

/**
 * The monthly plan tile of the month/year paywall: inflates its own layout, shows the plan's store
 * price and mirrors the selected state onto its views.
 */
open class IapSkuItemMonth @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    layoutId: Int = R.layout.iap_sku_month_layout
) : LinearLayout(context, attrs) {
    @JvmField
    var active: Boolean = false

    @JvmField
    val priceView: TextView

    init {
        // Inflated into this tile as parent. Whatever layout is passed, including the yearly
        // tile's, must hold a tvSkuPrice view.
        LayoutInflater.from(context).inflate(layoutId, this, true)
        priceView = findViewById(R.id.tvSkuPrice)
    }

    fun setSkuDetails(skuDetails: SkuDetails) {
        priceView.text = skuDetails.priceText
    }

    /** The selected state drives the state-list colours; the flag tells which plan is chosen. */
    fun setItemActive(active: Boolean) {
        this.active = active
        // Both are set together so the flag and the drawn state never disagree.
        isSelected = active
    }
}
