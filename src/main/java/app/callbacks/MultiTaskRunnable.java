/*
 * Handles two billing callbacks on whatever thread runs it, choosing by mode. Mode 22 takes a
 * finished setup result: on success it empties the manager's pendingPurchases, requests details
 * for three subscription products when the client is ready, then calls queryPurchases(false). Mode
 * 23 appends delivered purchases to that same list and hands the whole list to every registered
 * listener. Both modes share pendingPurchases, so a successful setup discards what earlier
 * deliveries added; any other mode returns without effect.
 */
package app.callbacks;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.ads.callback.AdDataCallback;
import app.billing.BillingManager;
import app.billing.BillingResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * One runnable class serving many unrelated jobs; mode selects the case and fixes what types
 * target and arg must be, since each case casts them unchecked. The build keeps the billing modes
 * 22 (setup finished) and 23 (product details); the others wait in src/outside.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Modes 22 and 23 both cast target to BillingManager; mode 22 casts arg to BillingResult and
     * mode 23 to List, so a mismatched pair fails with ClassCastException only when run executes.
     */
    public final int mode;
    public final Object target;
    public final Object arg;

    public MultiTaskRunnable(int mode, Context context, Object arg) {
        this.mode = mode;
        this.arg = arg;
        this.target = context;
    }

    public MultiTaskRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 22: {
                BillingManager billingManager = (BillingManager) this.target;
                BillingResult billingResult = (BillingResult) this.arg;
                billingResult.getResponseCode();
                billingResult.getDebugMessage();
                // Code 0 is BillingResponseCode.OK; on any other code the pending list is kept and
                // neither query is made.
                if (billingResult.getResponseCode() != 0) {
                    return;
                }
                billingManager.pendingPurchases.clear();
                // Only the details request waits for isReady; queryPurchases below runs either
                // way.
                if (billingManager.billingClient.isReady()) {
                    ArrayList productList = new ArrayList(Arrays.asList(new QueryProductDetailsParams.Product[]{QueryProductDetailsParams.Product.newBuilder().setProductId("vpn.subs.week01.premium").setProductType(BillingClient.ProductType.SUBS).build(), QueryProductDetailsParams.Product.newBuilder().setProductId("vpn.subs.month01.premium").setProductType(BillingClient.ProductType.SUBS).build(), QueryProductDetailsParams.Product.newBuilder().setProductId("vpn.subs.month12.premium").setProductType(BillingClient.ProductType.SUBS).build()}));
                    if (!productList.isEmpty()) {
                        QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                        // Details arrive through a BillingResponseListener bound to this manager.
                        billingManager.billingClient.queryProductDetailsAsync(build, new BillingResponseListener(billingManager));
                    }
                }
                billingManager.queryPurchases(false);
                return;
            }
            case 23: {
                BillingManager billingManager = (BillingManager) this.target;
                List purchases = (List) this.arg;
                // An empty delivery adds nothing, but listeners are still notified with the
                // current list.
                if (!purchases.isEmpty()) {
                    billingManager.pendingPurchases.addAll(purchases);
                }
                // Each listener gets the manager's own list object, so a change one listener makes
                // is seen by the manager and by later listeners.
                Iterator it = billingManager.listeners.iterator();
                while (it.hasNext()) {
                    ((AdDataCallback) it.next()).onItemsChanged(billingManager.pendingPurchases);
                }
                return;
            }
        }
    }
}
