/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. It answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

/** What a purchase flow buys, and the subscription it replaces; each class is its own builder. */
public final class BillingFlowParams {
    public List<ProductDetailsParams> productDetailsParamsList;
    public SubscriptionUpdateParams subscriptionUpdateParams;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list) {
        this.productDetailsParamsList = list;
        return this;
    }

    public BillingFlowParams setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
        this.subscriptionUpdateParams = params;
        return this;
    }

    /**
     * Returns the object unchecked. Play Billing's builder instead throws IllegalArgumentException
     * when no product details were given.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static final class ProductDetailsParams {
        public ProductDetails productDetails;
        public String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }

    public static final class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int replacementMode;

        public static SubscriptionUpdateParams newBuilder() {
            return new SubscriptionUpdateParams();
        }

        public SubscriptionUpdateParams setOldPurchaseToken(String token) {
            this.oldPurchaseToken = token;
            return this;
        }

        public SubscriptionUpdateParams setSubscriptionReplacementMode(int mode) {
            this.replacementMode = mode;
            return this;
        }

        public SubscriptionUpdateParams build() {
            return this;
        }
    }
}
