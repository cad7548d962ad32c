package com.mirarex.vpn.free.master.iap.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.base.billing.BillingUtils;

import con.hotspot.vpn.free.master.R;

import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

/**
 * Base of the month/year paywall on the in-app billing library: connects it where the Play Store
 * offers billing, then loads the held subscriptions and the two plans' prices and buys or switches
 * plans. Only the library's answer about a purchase changes the VIP state.
 */
public abstract class BaseBillingActivity extends BaseActivity implements BillingProcessor.IBillingHandler {
    /**
     * Store product ids; the yearly plan is the month12 id. BillingClientActivity repeats the same
     * ids, so a change must be made in both.
     */
    public static final String SKU_MONTH = "vpn.subs.month01.premium";
    public static final String SKU_YEAR = "vpn.subs.month12.premium";

    public BillingProcessor billingClient;
    /**
     * Starts empty so subscribe can test it before the library has connected.
     */
    public List<TransactionDetails> subsTransactionDetails = new ArrayList<>();
    public SkuDetails monthSkuDetails;
    public SkuDetails yearSkuDetails;
    public boolean fullScreen;

    public BaseBillingActivity(int layoutId) {
        super(layoutId);
    }

    public abstract void onBillingSetup();

    public abstract void checkPendingAction();

    public abstract void closeOnBillingError();

    public abstract void onPurchased(String productId);

    public abstract void updatePrices();

    @Override
    public void initData() {
        // Without the billing service, billingClient stays null; every later use checks for that.
        if (!isFinishing() && BillingProcessor.isIabServiceAvailable(this)) {
            billingClient = BillingProcessor.newBillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
            billingClient.initialize();
        }
    }

    @Override
    public void onBillingInitialized() {
        // Owned purchases are loaded before the held list is built from them, and the prices are
        // read before updatePrices shows them. checkPendingAction runs last, once all of it is in
        // place.
        onBillingSetup();
        billingClient.loadOwnedPurchasesFromGoogle();
        subsTransactionDetails = BillingUtils.getSubsTransactionDetails(billingClient);
        monthSkuDetails = billingClient.getSubscriptionListingDetails(SKU_MONTH);
        yearSkuDetails = billingClient.getSubscriptionListingDetails(SKU_YEAR);
        updatePrices();
        checkPendingAction();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The held list is refreshed before the transaction is handled, so a later subscribe sees
        // the new plan.
        subsTransactionDetails = BillingUtils.getSubsTransactionDetails(billingClient);
        handleTransaction(details, true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /** An error before the library is connected ends the page; a failed purchase leaves it open. */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("BaseBillingActivity", "onBillingError errorCode = " + errorCode + " error = " + error);
        if (billingClient == null || !billingClient.isInitialized()) {
            closeOnBillingError();
        }
    }

    /** A purchase (stored, and the page told) or a restored subscription the library reported. */
    public void handleTransaction(TransactionDetails details, boolean fromPurchase) {
        String productId = details.purchaseInfo.purchaseData.productId;
        if (fromPurchase) {
            // Stored whatever the state, so a purchase that is not paid clears VIP.
            BillingUtils.saveSubscription(productId, details);
            onPurchased(productId);
        } else if (details.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully) {
            ToastUtils.show(this, R.string.iap_purchased_restore_success);
        }
    }

    public void showMonth() {
        subscribe(SKU_MONTH);
    }

    public void showYear() {
        subscribe(SKU_YEAR);
    }

    /** Buys the plan, or switches the first held subscription to it, or says it is held already. */
    private void subscribe(String productId) {
        if (billingClient == null || !billingClient.isInitialized()) {
            ToastUtils.show(this, R.string.iap_billing_unavailable);
        } else if (subsTransactionDetails.isEmpty()) {
            billingClient.subscribe(this, productId);
        } else if (BillingUtils.hasSubscribed(subsTransactionDetails, productId)) {
            ToastUtils.show(this, R.string.iap_already_subscribed);
        } else {
            billingClient.updateSubscription(this,
                    subsTransactionDetails.get(0).purchaseInfo.purchaseData.productId, productId);
        }
    }

    /** The link under the plans: the Play Store's subscriptions page. */
    public void onLinkTextClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The library's purchase flow answers through this activity's result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the library does not claim go to the normal handling.
        if (billingClient == null || !billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // billingClient is null when billing was unavailable at start.
        if (billingClient != null) {
            billingClient.release();
        }
        super.onDestroy();
    }
}
