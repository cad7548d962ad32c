/*
 * Receives asynchronous Play Billing responses for one BillingManager and hands them to its
 * main-thread handler. Purchase query results are always posted as PurchaseTask mode 1, whatever
 * the response code, so the task can clear queryInProgress. Product details are cached in
 * ProductCache and forwarded through MultiTaskRunnable code 23, only on response code 0.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import app.callbacks.MultiTaskRunnable;

import java.util.List;

import products.ProductCache;

public final class BillingResponseListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager manager;

    public BillingResponseListener(BillingManager manager) {
        this.manager = manager;
    }


    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        this.manager.handler.post(new PurchaseTask(manager, result, purchases,1));

    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List productDetailsList) {
        if (result.getResponseCode() == 0) {
            ProductCache.cacheProducts(productDetailsList);
            this.manager.handler.post(new MultiTaskRunnable(23, this.manager, productDetailsList));
        }
    }
}
