/*
 * A custom LinearLayout row that shows one weekly subscription option with a duration and a total
 * price. Building the row inflates a layout and assembles its binding by hand, checking each
 * required TextView in turn. Assigning skuDetail rewrites the price text. The price comes from a
 * finite-recurring pricing phase of the first offer when one exists, otherwise from
 * PriceFormatter. setItemActive flips the selected state of the three bound text views so that
 * state-based styling can react.
 */
package com.mirarex.vpn.free.master.iap.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import con.hotspot.vpn.free.master.R
import databinding.IapSkuWeekBinding
import pricing.PriceFormatter

class IapSkuItemWeek : LinearLayout {
    // active state
    @JvmField
    var active: Boolean = false

    // binding for layout sku item
    val binding: IapSkuWeekBinding

    /**
     * Setting this property is the only place that writes tvTotalPrice. A null value skips the
     * phase scan and goes straight to PriceFormatter.formatPrice(null).
     */
    var skuDetail: ProductDetails? = null
        set(skuDetail) {
            field = skuDetail
            // Show the finite recurring phase price when there is one, else the default price text
            if (skuDetail != null && hasRecurringPhase(skuDetail)) {
                binding.tvTotalPrice.text = recurringPrice(skuDetail)
            } else {
                binding.tvTotalPrice.text = PriceFormatter.formatPrice(skuDetail)
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // binding is a val with no initializer, so each constructor must assign it.
        binding = setupViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = setupViews(context)
    }

    private fun setupViews(context: Context): IapSkuWeekBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.iap_sku_week_layout, this, false)
        addView(view)
        // missingId always holds the id being checked, so the exception names the first absent
        // view in the order tvAutoRenewable, tvDuration, tvDurationUnit, tvTotalPrice;
        // tvAutoRenewable must exist but is not kept in the binding.
        var missingId = R.id.tvAutoRenewable
        if (view.findViewById<TextView>(R.id.tvAutoRenewable) != null) {
            missingId = R.id.tvDuration
            val tvDuration = view.findViewById<TextView>(R.id.tvDuration)
            if (tvDuration != null) {
                missingId = R.id.tvDurationUnit
                val tvDurationUnit = view.findViewById<TextView>(R.id.tvDurationUnit)
                if (tvDurationUnit != null) {
                    missingId = R.id.tvTotalPrice
                    val tvTotalPrice = view.findViewById<TextView>(R.id.tvTotalPrice)
                    if (tvTotalPrice != null) {
                        return IapSkuWeekBinding(view as LinearLayout, tvDuration, tvDurationUnit, tvTotalPrice)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The flag is only stored here; the visual change comes from setSelected on the duration, unit
     * and price views.
     */
    fun setItemActive(active: Boolean) {
        this.active = active
        binding.tvDuration.setSelected(active)
        binding.tvDurationUnit.setSelected(active)
        binding.tvTotalPrice.setSelected(active)
    }

    /**
     * Only offer index 0 is scanned. An empty offer list throws IndexOutOfBoundsException, which
     * is caught and gives false. Example: phases [FINITE_RECURRING, INFINITE_RECURRING] return
     * true at the first phase.
     */
    private fun hasRecurringPhase(skuDetail: ProductDetails): Boolean {
        return try {
            val offerDetails = skuDetail.subscriptionOfferDetails
            if (offerDetails != null) {
                val pricingPhases = offerDetails[0].pricingPhases.pricingPhaseList
                for (pricingPhase in pricingPhases) {
                    if (pricingPhase.recurrenceMode ==
                        ProductDetails.RecurrenceMode.FINITE_RECURRING
                    ) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Mirrors hasRecurringPhase's scan and returns the formattedPrice of the first
     * finite-recurring phase, or null when there is none or on an exception. The setter calls this
     * only after hasRecurringPhase returned true.
     */
    private fun recurringPrice(skuDetail: ProductDetails): String? {
        try {
            val offerDetails = skuDetail.subscriptionOfferDetails
            if (offerDetails != null) {
                val pricingPhases = offerDetails[0].pricingPhases.pricingPhaseList
                for (pricingPhase in pricingPhases) {
                    if (pricingPhase.recurrenceMode ==
                        ProductDetails.RecurrenceMode.FINITE_RECURRING
                    ) {
                        return pricingPhase.formattedPrice
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
