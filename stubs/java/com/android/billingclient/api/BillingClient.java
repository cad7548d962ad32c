/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. There is no Play Store to pay in, so it answers unpaid: the
 * account holds no purchase and a purchase flow ends canceled. Only a test's own call may put a
 * purchase in heldPurchases or a product in storeProducts.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    /** The account's purchases; empty (unpaid) unless a test adds one. */
    public static final List<Purchase> heldPurchases = new ArrayList<>();
    /** The products the store sells; empty unless a test adds them. */
    public static final List<ProductDetails> storeProducts = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private int connectionState = 0;
    /** The purchase flow last launched. */
    public BillingFlowParams lastFlow;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    /**
     * Connects at once and calls back before returning; Play Billing binds to the Play Store
     * service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = 2;
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onQueryPurchasesResponse(new BillingResult(-1, "not connected"), new ArrayList<>());
            return;
        }
        // Only subscriptions are listed: any other product type gets an empty list, even when
        // heldPurchases holds purchases.
        List<Purchase> found = ProductType.SUBS.equals(params.productType) ? new ArrayList<>(heldPurchases) : new ArrayList<>();
        responseListener.onQueryPurchasesResponse(new BillingResult(0, ""), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : storeProducts) {
                if (details.getProductId().equals(product.productId)) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(isReady() ? 0 : -1, ""), found);
    }

    /** Starts the flow; with nothing to pay in, the buyer leaves it canceled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return new BillingResult(-1, "not connected");
        }
        lastFlow = params;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(new BillingResult(1, "canceled"), null));
        return new BillingResult(0, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : heldPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(0, ""));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(8, "not owned"));
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
