/*
 * Click handler for the billing screen, where one instance is built per view and its action number
 * picks the behavior. Action 0 restores purchases, 1 buys the selected plan, 2 queries purchases
 * again, and 3 to 5 belong to the weekly, monthly and premium tiles. Action 6 closes the screen,
 * and any other value opens the store's subscription page. Plan selection lives in the active
 * flags of the binding's three tiles, which these handlers read and set.
 */
package iap.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;
import com.mirarex.vpn.free.master.iap.view.IapSkuItemWeek;

import app.billing.BillingManager;

import binding.BillingBinding;

import analytics.Analytics;

/**
 * Handles the clicks of the billing screen; the action selects what the clicked view does.
 */
public final class PlanClickListener implements View.OnClickListener {

    public final int action;

    public final BillingClientActivity activity;

    public PlanClickListener(BillingClientActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            case 0: {
                if (BillingManager.getInstance().isAvailable()) {
                    activity.restorePurchases();
                    return;
                }
                if (activity.isReady()) {
                    activity.restorePurchases();
                    return;
                }
                activity.restorePurchases();
                break;
            }

            case 1: {
                // Logged before any branch, so every tap on the main button is counted, whichever
                // plan ends up bought.
                Analytics.logEvent("subs_click_get_premium");
                final BillingBinding views = activity.binding;
                // Priority when more than one tile is active: premium, then monthly. Weekly is the
                // fallback even when no tile is active.
                if (views.premiumItem.active) {
                    activity.purchasePremium();
                    return;
                }
                if (views.monthlyItem.active) {
                    activity.purchaseMonthly();
                    return;
                }
                activity.purchaseWeekly();
                return;
            }

            case 2: {
                // Asks the shared BillingManager for a fresh purchase query and leaves the tiles
                // untouched.
                BillingManager.getInstance().queryPurchases(true);
                return;
            }

            case 3: {
                final IapSkuItemWeek weeklyItem = activity.binding.weeklyItem;
                // A tap on the tile already selected buys that plan, while the first tap only
                // selects it, so buying from a tile takes two taps.
                if (weeklyItem.active) {
                    activity.purchaseWeekly();
                    return;
                }
                // Leaves exactly one tile active, with weekly on and premium and monthly off.
                weeklyItem.setItemActive(true);
                activity.binding.premiumItem.setItemActive(false);
                activity.binding.monthlyItem.setItemActive(false);
                return;
            }

            case 4: {
                BillingBinding views = activity.binding;
                if (views.monthlyItem.active) {
                    activity.purchaseMonthly();
                    return;
                }
                // Same selection rule as the weekly tile, here leaving monthly as the only active
                // tile.
                views.weeklyItem.setItemActive(false);
                activity.binding.premiumItem.setItemActive(false);
                activity.binding.monthlyItem.setItemActive(true);
                return;
            }

            case 5: {
                BillingBinding views = activity.binding;
                if (views.premiumItem.active) {
                    activity.purchasePremium();
                    return;
                }
                // Same rule again, leaving premium as the only active tile.
                views.weeklyItem.setItemActive(false);
                activity.binding.premiumItem.setItemActive(true);
                activity.binding.monthlyItem.setItemActive(false);
                return;
            }

            case 6: {
                activity.onCloseClick();
                return;
            }

            // Reached by action 7 or by any value outside 0 to 6.
            default: {
                String sku = activity.currentSku;
                String url = "https://play.google.com/store/account/subscriptions";
                // With no current sku the plain subscriptions page opens. With one, the sku and
                // the app's package name are added as query parameters.
                if (sku != null) {
                    url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            sku, activity.getApplicationContext().getPackageName());
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                break;
            }
        }
    }

}
