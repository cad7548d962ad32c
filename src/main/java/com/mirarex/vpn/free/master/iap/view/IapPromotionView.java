/*
 * A promotion banner view that, on construction, inflates its layout as its only child and checks
 * that four required child views exist, throwing if one is missing. Outside the layout editor, it
 * then hides itself when BillingUtils reports a VIP user or the stored flag key_not_spend is true.
 * This check runs only in the constructors, so later changes to either condition have no effect
 * through this class.
 */
package com.mirarex.vpn.free.master.iap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import con.hotspot.vpn.free.master.R;

import com.mirarex.vpn.base.billing.BillingUtils;

import app.settings.AdStorage;

public class IapPromotionView extends FrameLayout {


    public IapPromotionView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public IapPromotionView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The layout is inflated with attachToRoot set to false and then added by hand. This still
        // creates the root's layout params against this FrameLayout, and the child is added
        // exactly once.
        final View view = LayoutInflater.from(context).inflate(R.layout.iap_promotion_view, this,
                false);
        this.addView(view);
        // Every required child view must exist in the inflated layout
        int missingId = R.id.anchor;
        // missingId is moved to the next ID before each lookup, so when a lookup fails it names
        // that view. For example, if anchor is found but ivIcon is not, missingId holds ivIcon and
        // control falls through to the throw.
        if (view.findViewById(R.id.anchor) != null) {
            missingId = io.nekohasekai.sfa.R.id.ivIcon;
            if (view.findViewById(io.nekohasekai.sfa.R.id.ivIcon) != null) {
                // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.tvDesc;
                if (view.findViewById(R.id.tvDesc) != null) {
                    missingId = io.nekohasekai.sfa.R.id.tvTitle;
                    if (view.findViewById(io.nekohasekai.sfa.R.id.tvTitle) != null) {
                        // In the editor preview the method returns before reading AdStorage or
                        // billing state, so the preview always shows the view.
                        if (isInEditMode()) {
                            return;
                        }
                        boolean hasNotSpend = AdStorage.getBoolean("key_not_spend", false);
                        if (BillingUtils.isVipUser() || hasNotSpend) {
                            // GONE removes the view from layout entirely. Nothing in this class
                            // makes it visible again.
                            this.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
            }
        }
        // getResourceName turns the ID into its package:type/name form for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
