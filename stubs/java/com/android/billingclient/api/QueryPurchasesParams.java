/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. It answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

/** Which product type to list the held purchases of; its own builder. */
public final class QueryPurchasesParams {
    public String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
