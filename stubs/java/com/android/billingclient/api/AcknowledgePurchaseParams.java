/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. It answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

/** The token of the purchase to acknowledge; its own builder. */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * No check here. In Play Billing, build() throws when no purchase token is set.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }
}
