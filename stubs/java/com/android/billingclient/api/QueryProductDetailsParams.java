/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. It answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

/** The products to ask the store about; each class is its own builder. */
public final class QueryProductDetailsParams {
    public List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static final class Product {
        public String productId;
        public String productType;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
