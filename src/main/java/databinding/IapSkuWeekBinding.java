/*
 * Groups a plan tile's root with its duration, unit and total price texts, which the caller has
 * already found, so they travel as one object.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of layout iap_sku_week_layout that a plan tile sets.
 */
public final class IapSkuWeekBinding {
    public final LinearLayout root;
    public final TextView tvDuration;
    public final TextView tvDurationUnit;
    public final TextView tvTotalPrice;

    public IapSkuWeekBinding(LinearLayout root, TextView tvDuration, TextView tvDurationUnit, TextView tvTotalPrice) {
        this.root = root;
        this.tvDuration = tvDuration;
        this.tvDurationUnit = tvDurationUnit;
        this.tvTotalPrice = tvTotalPrice;
    }
}
