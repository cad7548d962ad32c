/*
 * Process-wide singleton that wraps the Play Billing client for subscriptions: it connects the
 * client, queries and buys subscriptions, acknowledges new purchases and mirrors the subscription
 * state into AdStorage. Billing library callbacks are posted to the main-thread handler, as
 * PurchaseTask (mode 0 for purchase updates, mode 1 for query results) or as MultiTaskRunnable, so
 * handlePurchases and listener notifications run on the main looper. initBillingClient has to run
 * before queryPurchases or the launch methods, since they dereference billingClient. The purchases
 * list and purchaseMap are shared with PurchaseTask, which also clears queryInProgress.
 */
package app.billing;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;

import app.ads.callback.AdDataCallback;

import app.callbacks.MultiTaskRunnable;

import app.settings.AdStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.utils.AppContext;

import session.AppSession;

import analytics.Analytics;

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, AcknowledgePurchaseResponseListener {
    public static BillingManager instance;
    /**
     * Bound to the main looper, so every posted billing callback runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until initBillingClient runs; rebuilt there when the previous client has reached CLOSED
     * (state 3).
     */
    public BillingClient billingClient;
    public final List pendingPurchases = new ArrayList();
    /**
     * Last full purchase list delivered to listeners through onListResult; replaced on each
     * handlePurchases call.
     */
    public final List purchases = new ArrayList();
    /**
     * Maps product id to Purchase, holding only purchases acknowledged during the latest
     * handlePurchases pass.
     */
    public final Map purchaseMap = new HashMap();
    /**
     * Entries are cast to AdDataCallback when notified, so an object of any other type here throws
     * ClassCastException.
     */
    public final List listeners = new ArrayList();
    /**
     * Counts disconnects since the last initBillingClient; reconnection stops once it reaches 3.
     */
    public int retryCount = 0;
    /**
     * Prevents overlapping purchase queries: set by queryPurchases, cleared by PurchaseTask when
     * the query result arrives.
     */
    public volatile boolean queryInProgress;
    /**
     * Remembered from queryPurchases so PurchaseTask shows the restore toasts only when the query
     * was made with restore true.
     */
    public boolean restoreRequested;
    public final Application appContext;

    public BillingManager() {
        // Holds the Application rather than an Activity, so the singleton does not keep any screen
        // alive.
        this.appContext = AppContext.getApplication();
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public final boolean isAvailable() {
        return true;
    }

    public final void initBillingClient() {
        // Reuses an existing client unless none exists or it is CLOSED (3); a closed client cannot
        // reconnect, so a new one is built with this object as the purchases listener.
        if (this.billingClient == null || this.billingClient.getConnectionState() == 3) {
            this.billingClient = BillingClient.newBuilder(this.appContext).setListener(this).enablePendingPurchases().build();
        }
        // Resets the retry budget so each fresh init gets its full set of reconnect attempts.
        this.retryCount = 0;
        this.connectBilling();
    }

    public final void connectBilling() {
        try {
            this.billingClient.getConnectionState();
            // Already ready: nothing to do. CONNECTING (1): skipped, because the pending
            // startConnection will still report through onBillingSetupFinished.
            if (!this.billingClient.isReady()) {
                if (this.billingClient.getConnectionState() == 1) {
                    return;
                }

                // The outcome arrives asynchronously in onBillingSetupFinished or
                // onBillingServiceDisconnected.
                this.billingClient.startConnection(this);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Hands the setup result to the main thread through MultiTaskRunnable with code 22.
        this.handler.post(new MultiTaskRunnable(22, this, billingResult));
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Example: after initBillingClient, the first and second disconnects reconnect (count 1
        // and 2, both below 3); the third leaves count at 3 and stops retrying.
        ++this.retryCount;
        if (this.retryCount < 3) {
            this.connectBilling();
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Mode 0 in PurchaseTask: on success the new purchases are handled; response code 1 shows
        // a toast.
        this.handler.post(new PurchaseTask(this,billingResult,purchases,0));
    }

    public final void queryPurchases(boolean restore) {
        // Cleared before the readiness check, so an early return still leaves both collections
        // empty.
        this.purchases.clear();
        this.purchaseMap.clear();
        // Returns silently when the client is not connected or a query is already running; no
        // callback or listener notification follows in that case.
        if (!this.billingClient.isReady() || this.queryInProgress) {
            return;
        }
        this.queryInProgress = true;
        this.restoreRequested = restore;
        BillingClient billingClient = this.billingClient;
        // Only subscription ("subs") purchases are queried; in-app products are not.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        BillingResponseListener responseListener = new BillingResponseListener(this);
        // BillingResponseListener posts PurchaseTask mode 1, which clears queryInProgress and
        // applies the result.
        billingClient.queryPurchasesAsync(queryPurchasesParams, responseListener);
    }

    /**
     * Opens the Play purchase sheet for one product and offer token, or does nothing for null
     * product details; the outcome arrives later in onPurchasesUpdated.
     */
    public final void launchPurchaseFlow(BillingClientActivity context, ProductDetails productDetail, String currentOfferToken) {
        if (productDetail == null) {
            return;
        }
        List productDetailsParamsList = new ArrayList();
        BillingFlowParams.ProductDetailsParams productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).setOfferToken(currentOfferToken).build();
        productDetailsParamsList.add(productDetailsParam);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        BillingResult response = this.billingClient.launchBillingFlow(context, flowParams);
        response.getResponseCode();
    }

    /**
     * Works like launchPurchaseFlow but replaces the subscription named by currentPurchase's
     * token, so currentPurchase has to be non-null whenever productDetail is.
     */
    public final void launchSubscriptionUpdate(BillingClientActivity context, Purchase currentPurchase, ProductDetails productDetail, String currentOfferToken) {
        if (productDetail == null) {
            return;
        }
        List productDetailsParamsList = new ArrayList();
        BillingFlowParams.ProductDetailsParams productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail).setOfferToken(currentOfferToken).build();
        productDetailsParamsList.add(productDetailsParam);
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(currentPurchase.getPurchaseToken()).setSubscriptionReplacementMode(5).build()).build();
        BillingResult response = this.billingClient.launchBillingFlow(context, flowParams);
        response.getResponseCode();
    }

    /**
     * Rebuilds the shared purchase state from a list. Each PURCHASED entry turns VIP on and stores
     * its token; unacknowledged ones are also acknowledged, logged and added to purchaseMap, with
     * onMapResult fired after each. Finally every listener gets onListResult with the whole input
     * list.
     */
    public final void handlePurchases(List purchases) {
        this.purchases.clear();
        this.purchaseMap.clear();

        Iterator iterator = purchases.iterator();
        while (iterator.hasNext()) {
            Purchase value = (Purchase) iterator.next();
            // Only the PURCHASED state counts; PENDING purchases do not switch VIP on.
            if (value != null && value.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                //移除 subscription data
                String[] list = new String[]{"vpn.subs.week01", "vpn.subs.week01.premium",
                        "vpn.subs.month01", "vpn.subs.month01.premium",
                        "vpn.subs.month12", "vpn.subs.month12.premium"};
                // Clears the stored tokens for all six known subscription ids before the current
                // one is saved.
                for (String key : list) {
                    AdStorage.remove(key);
                }
                //表示有订阅
                //关闭广告
                AppSession.getInstance();
                // Turns VIP on and ads off; the token is then stored under the first product id of
                // the purchase.
                AdStorage.putBoolean("is_vip", true);
                AdStorage.putBoolean("key_show_ads", false);
                AdStorage.putBoolean("key_show_ads", false);
                //保存订阅信息
                AdStorage.putString((String) value.getProducts().get(0), value.getPurchaseToken());
            }
            String str = Objects.toString(value);
            Object object = value != null ? Integer.valueOf(value.getPurchaseState()) : "";
            object.toString();
            if (value != null && value.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                value.isAcknowledged();
                value.isAutoRenewing();
                // Already-acknowledged purchases skip acknowledgement, analytics and purchaseMap,
                // so the map holds only purchases acknowledged in this pass.
                if (!value.isAcknowledged()) {
                    // When the client is not ready the purchase stays unacknowledged until a later
                    // pass, while the VIP flags above are already set.
                    if (this.billingClient.isReady()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(value.getPurchaseToken()).build();
                        // Completion is reported to onAcknowledgePurchaseResponse.
                        this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                        // Example: a purchase of vpn.subs.month01.premium logs
                        // subs_month_premium_success with amount 9.99; ids outside the six known
                        // ones log nothing but are still mapped below.
                        String currentSubscriptionId = (String) value.getProducts().get(0);
                        if (TextUtils.equals(currentSubscriptionId, "vpn.subs.week01.premium")) {
                            Analytics.logEvent("subs_week_premium_success", 5.99, currentSubscriptionId);
                        } else if (TextUtils.equals(currentSubscriptionId, "vpn.subs.month01.premium")) {
                            Analytics.logEvent("subs_month_premium_success", 9.99, currentSubscriptionId);
                        } else if (TextUtils.equals(currentSubscriptionId, "vpn.subs.month12.premium")) {
                            Analytics.logEvent("subs_year_premium_success", 79.99, currentSubscriptionId);
                        } else if (TextUtils.equals(currentSubscriptionId, "vpn.subs.week01")) {
                            Analytics.logEvent("subs_week_trial_success", 5.99, currentSubscriptionId);
                        } else if (TextUtils.equals(currentSubscriptionId, "vpn.subs.month01")) {
                            Analytics.logEvent("subs_month_trial_success", 9.99, currentSubscriptionId);
                        } else if (TextUtils.equals(currentSubscriptionId, "vpn.subs.month12")) {
                            Analytics.logEvent("subs_year_trial_success", 79.99, currentSubscriptionId);
                        }

                        this.purchaseMap.put(currentSubscriptionId, value);
                        // Listeners are notified after each acknowledged purchase, so with two new
                        // purchases onMapResult fires twice, the second time with both entries.
                        Iterator mapListenerIterator = this.listeners.iterator();

                        while (mapListenerIterator.hasNext()) {
                            ((AdDataCallback) mapListenerIterator.next()).onMapResult(this.purchaseMap);
                        }
                    }
                }
            }
        }

        // Keeps every input entry regardless of state, so onListResult can include pending or null
        // entries.
        this.purchases.addAll(purchases);
        Iterator listListenerIterator = this.listeners.iterator();

        while (listListenerIterator.hasNext()) {
            ((AdDataCallback) listListenerIterator.next()).onListResult(this.purchases);
        }

    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        result.getResponseCode();
    }

}
