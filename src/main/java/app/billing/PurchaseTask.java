/*
 * Processes a billing result on the main thread for BillingManager, taking a path chosen by mode.
 * Mode 0 handles purchase-flow updates: a successful non-null list goes to handlePurchases, and
 * response code 1 (user cancelled in Play Billing) shows the pay-failed toast. Any other mode
 * handles a subscription query: it ends the query and either applies the purchases or, on an empty
 * successful result, resets listeners, VIP flags and stored tokens.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import con.hotspot.vpn.free.master.R;

import app.ads.callback.AdDataCallback;

import app.settings.AdStorage;

import java.util.List;
import java.util.Objects;

import app.utils.AppContext;

import utils.ToastUtils;

import session.AppSession;

public final class PurchaseTask implements Runnable {

    public final BillingResult result;
    public final List purchases;
    public final BillingManager manager;
    /**
     * 0 for onPurchasesUpdated results; BillingResponseListener passes 1 for query results, and
     * any non-zero value takes the query path.
     */
    public final int mode;

    public PurchaseTask(BillingManager manager, BillingResult result, List purchases, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.result = result;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        switch (this.mode){
            case 0:
                // Response code 0 with a null list falls through to the check below; since 0 is
                // not 1, no toast appears.
                if (this.result.getResponseCode() == 0) {
                    if (this.purchases != null) {
                        this.manager.handlePurchases(this.purchases);
                        return;
                    }
                }
                // Only code 1 shows a toast; other failure codes show nothing.
                if (this.result.getResponseCode() == 1) {
                    ToastUtils.show(AppContext.getApplication(), R.string.iap_pay_failed);
                }
                break;
            default:
                this.result.getResponseCode();
                this.result.getDebugMessage();
                Objects.toString(this.purchases);
                // Cleared before any check, so a failed query still allows queryPurchases to run
                // again.
                this.manager.queryInProgress = false;
                if (this.result.getResponseCode() == 0) {
                    if (!this.purchases.isEmpty()) {
                        this.manager.handlePurchases(this.purchases);
                        if (this.manager.restoreRequested) {
                            ToastUtils.show(AppContext.getApplication(), R.string.iap_purchased_restore_success);
                        }
                    } else {
                        // No active subscription: notify listeners and reset the VIP state
                        this.manager.purchases.clear();
                        // Listeners receive the emptied collections, list first and then map.
                        this.manager.purchaseMap.clear();
                        for (AdDataCallback listener : (List<AdDataCallback>) this.manager.listeners) {
                            listener.onListResult(this.manager.purchases);
                        }
                        for (AdDataCallback listener : (List<AdDataCallback>) this.manager.listeners) {
                            listener.onMapResult(this.manager.purchaseMap);
                        }
                        AppSession.getInstance();
                        // Reverses what handlePurchases sets: VIP off, ads on, and the six stored
                        // subscription tokens removed.
                        AdStorage.putBoolean("is_vip", false);
                        AdStorage.putBoolean("key_show_ads", true);
                        AdStorage.putBoolean("key_show_ads", true);
                        String[] keys = new String[]{"vpn.subs.week01", "vpn.subs.week01.premium",
                                "vpn.subs.month01", "vpn.subs.month01.premium",
                                "vpn.subs.month12", "vpn.subs.month12.premium"};
                        for (String key : keys) {
                            AdStorage.remove(key);
                        }
                        // The restore toasts appear only when queryPurchases was called with
                        // restore true; a non-zero response code shows no toast and changes no
                        // state.
                        if (this.manager.restoreRequested) {
                            ToastUtils.show(AppContext.getApplication(), R.string.iap_purchased_subs_not_found);
                        }
                    }
                }
                break;
        }

    }
}
