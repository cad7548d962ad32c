/*
 * Looks up the billing screen's views once from an already inflated root and keeps them in final
 * fields, so callers reach each view without searching the tree again. bind is the only way to
 * build one, and any id the layout lacks leaves its field null.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirarex.vpn.free.master.iap.view.IapSkuItemWeek;

import con.hotspot.vpn.free.master.R;

/**
 * The views of layout activity_billing: the feature pages, the three plan tiles and the buttons.
 */
public final class BillingBinding {
    public final View root;
    public final ViewPager viewPager;
    public final IapSkuItemWeek weeklyItem;
    public final IapSkuItemWeek monthlyItem;
    public final IapSkuItemWeek premiumItem;
    public final View btnClose;
    public final TextView btnContinue;
    public final TextView btnRestore;
    public final TextView btnManage;

    /**
     * Each lookup searches the root's tree. The generic findViewById casts on assignment, so a
     * view of another type under one of these ids throws ClassCastException here rather than
     * later.
     */
    private BillingBinding(View root) {
        this.root = root;
        viewPager = root.findViewById(R.id.viewPager);
        weeklyItem = root.findViewById(R.id.weeklyItem);
        monthlyItem = root.findViewById(R.id.monthlyItem);
        premiumItem = root.findViewById(R.id.premiumItem);
        btnClose = root.findViewById(R.id.btnClose);
        btnContinue = root.findViewById(R.id.btnContinue);
        btnRestore = root.findViewById(R.id.btnRestore);
        btnManage = root.findViewById(R.id.btnManage);
    }

    public static BillingBinding bind(View root) {
        return new BillingBinding(root);
    }
}
