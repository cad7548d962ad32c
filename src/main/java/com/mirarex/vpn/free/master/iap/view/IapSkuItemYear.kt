package com.mirarex.vpn.free.master.iap.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import con.hotspot.vpn.free.master.R

/**
 * The yearly plan tile: the monthly tile's price and selection, with the saving against twelve
 * monthly payments and the price per month, which the paywall fills.
 */
class IapSkuItemYear(context: Context, attrs: AttributeSet?) :
    IapSkuItemMonth(context, attrs, R.layout.iap_sku_year_layout) {
    @JvmField
    val discountView: TextView = findViewById(R.id.tvSkuDiscount)

    @JvmField
    val monthPriceView: TextView = findViewById(R.id.tvSkuMonthPrice)
}
