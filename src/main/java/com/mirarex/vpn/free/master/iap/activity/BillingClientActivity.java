/*
 * Runs the subscription paywall against the BillingManager singleton. It registers as a listener
 * when it starts and removes itself on destroy. It fills the three plan tiles from ProductCache
 * and keeps currentPurchase and currentSku in step with the purchases the manager reports. A plan
 * tap ends in purchase(), which chooses a new purchase flow or an update of the held subscription.
 * A non-empty purchase map closes the screen, and a product change repaints the prices.
 */
package com.mirarex.vpn.free.master.iap.activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.free.master.iap.view.IapSkuItemWeek;

import java.util.List;
import java.util.Map;

import app.ads.callback.AdDataCallback;
import app.billing.BillingManager;
import binding.BillingBinding;
import con.hotspot.vpn.free.master.R;
import iap.ui.PlanClickListener;
import iap.ui.PlansPagerAdapter;
import products.ProductCache;

/**
 * The paywall: feature pages, the weekly, monthly and yearly plans with their store prices, and
 * buttons to buy the chosen plan, restore, manage the subscription and close. Purchases go through
 * BillingManager, which reports products and purchases back to this screen.
 */
public class BillingClientActivity extends BaseActivity implements AdDataCallback {
    /**
     * Store product ids of the three plans; they key both the ProductCache lookups and the
     * comparison with currentSku in purchase().
     */
    public static final String SKU_WEEK = "vpn.subs.week01.premium";
    public static final String SKU_MONTH = "vpn.subs.month01.premium";
    public static final String SKU_YEAR = "vpn.subs.month12.premium";

    public BillingBinding binding;
    /** The product of the subscription the user holds, or null. */
    public String currentSku;
    /**
     * Set together with currentSku by onListResult; non-null means a subscription is held, so
     * picking a different plan becomes an update of it.
     */
    public Purchase currentPurchase;
    public boolean fullScreen;

    public BillingClientActivity() {
        super(R.layout.activity_billing);
    }

    @Override
    public void initViews() {
        binding = BillingBinding.bind(findViewById(R.id.billingRoot));
        binding.viewPager.setAdapter(new PlansPagerAdapter(this));
        label(binding.weeklyItem, "1", R.string.iap_unit_week);
        label(binding.monthlyItem, "1", R.string.iap_unit_month);
        // The yearly tile reads "12" with the plural unit and starts out as the selected plan.
        label(binding.premiumItem, "12", R.string.iap_unit_months);
        binding.premiumItem.setItemActive(true);
    }

    private static void label(IapSkuItemWeek item, String duration, int unit) {
        item.getBinding().tvDuration.setText(duration);
        item.getBinding().tvDurationUnit.setText(unit);
    }

    @Override
    public void initData() {
        // Registered first; then the cached products and the manager's current purchases are
        // applied at once, so the screen is right even before any new report arrives.
        BillingManager.getInstance().listeners.add(this);
        showProducts();
        onListResult(BillingManager.getInstance().purchases);
    }

    @Override
    public void initListeners() {
        binding.btnRestore.setOnClickListener(new PlanClickListener(this, 0));
        binding.btnContinue.setOnClickListener(new PlanClickListener(this, 1));
        binding.weeklyItem.setOnClickListener(new PlanClickListener(this, 3));
        binding.monthlyItem.setOnClickListener(new PlanClickListener(this, 4));
        binding.premiumItem.setOnClickListener(new PlanClickListener(this, 5));
        binding.btnClose.setOnClickListener(new PlanClickListener(this, 6));
        binding.btnManage.setOnClickListener(new PlanClickListener(this, 7));
    }

    @Override
    protected void onDestroy() {
        // Without this removal the manager's listener list would keep holding this finished
        // activity and calling it.
        BillingManager.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    private void showProducts() {
        binding.weeklyItem.setSkuDetail(ProductCache.get(SKU_WEEK));
        binding.monthlyItem.setSkuDetail(ProductCache.get(SKU_MONTH));
        binding.premiumItem.setSkuDetail(ProductCache.get(SKU_YEAR));
    }

    public boolean isReady() {
        BillingManager manager = BillingManager.getInstance();
        // The client may not have been created yet, so null counts as not ready.
        return manager.billingClient != null && manager.billingClient.isReady();
    }

    public void restorePurchases() {
        BillingManager.getInstance().queryPurchases(true);
    }

    public void purchaseWeekly() {
        purchase(SKU_WEEK);
    }

    public void purchaseMonthly() {
        purchase(SKU_MONTH);
    }

    public void purchasePremium() {
        purchase(SKU_YEAR);
    }

    /** Buys the plan, or switches the held subscription to it; nothing while its product is unknown. */
    private void purchase(String sku) {
        ProductDetails details = ProductCache.get(sku);
        // Any missing piece makes the tap do nothing: a product not yet cached, a product without
        // subscription offers, or a client that is not ready.
        if (details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty() || !isReady()) {
            return;
        }
        // Only the first subscription offer of the product is used.
        String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
        // Example: a user holding the weekly plan taps yearly, so currentSku is SKU_WEEK, not
        // SKU_YEAR, and the held purchase is updated. Tapping weekly again, or holding nothing,
        // starts a plain purchase flow.
        if (currentPurchase != null && !sku.equals(currentSku)) {
            BillingManager.getInstance().launchSubscriptionUpdate(this, currentPurchase, details, offerToken);
        } else {
            BillingManager.getInstance().launchPurchaseFlow(this, details, offerToken);
        }
    }

    public void onCloseClick() {
        finish();
    }

    @Override
    public void onListResult(List list) {
        // Cleared first, so a list with no purchased entry leaves no stale subscription. With
        // several purchased entries the last one wins, and entries in any other state are skipped.
        currentPurchase = null;
        currentSku = null;
        for (Object item : list) {
            Purchase purchase = (Purchase) item;
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                currentPurchase = purchase;
                // Only the first product of the purchase becomes currentSku.
                currentSku = purchase.getProducts().get(0);
            }
        }
    }

    @Override
    public void onItemsChanged(List list) {
        // The list itself is not read; the prices are taken again from ProductCache.
        showProducts();
    }

    /** A purchase made here went through: the paywall is done. */
    @Override
    public void onMapResult(Map map) {
        if (!map.isEmpty()) {
            finish();
        }
    }
}
