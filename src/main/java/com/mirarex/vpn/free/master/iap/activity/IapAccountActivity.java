/*
 * Shows the user's subscription status and, once billing is connected, restores owned
 * subscriptions and displays an expiry date. initViews sets up the toolbar and reads the status
 * text from BillingUtils.isVipUser. It then creates and initializes a BillingProcessor with this
 * activity as its handler. onBillingInitialized starts restorePurchase automatically, and the
 * restore button repeats it. restorePurchase loads owned purchases and takes the first
 * subscription transaction, which goes to updateExpiryDate for display and to
 * BillingUtils.saveSubscription for storage.
 */
package com.mirarex.vpn.free.master.iap.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.base.billing.BillingUtils;

import con.hotspot.vpn.free.master.R;

import analytics.Analytics;
import app.utils.TimeUtil;
import utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IapAccountActivity extends BaseActivity implements
        BillingProcessor.IBillingHandler, View.OnClickListener {

    /**
     * Created on the thread that constructs the activity, so its delayed posts run on the main
     * looper; here it only hides the progress bar after a restore.
     */
    public Handler handler = new Handler();
    /**
     * Stays null when the billing service is unavailable, because initViews returns before
     * creating it; onDestroy checks for that.
     */
    public BillingProcessor billingClient;


    public IapAccountActivity() {
        super(2131558436);
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(2131362444);

        toolbar.setNavigationIcon(2131231105);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(2131362520).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.mx);
        statusView = (TextView) findViewById(R.id.ar);

        // The status is read once from the stored VIP flag; restorePurchase saves a subscription
        // but does not change this text.
        if (BillingUtils.isVipUser()) {
            statusView.setText(2131820576);
        } else {
            statusView.setText(2131820574);
        }
        expiryView = (TextView) findViewById(2131362522);


        // Without the billing service the screen stays open with only the status text and a toast,
        // and no restore runs automatically.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            ToastUtils.show(this, 2131820847);
            return;
        }
        // This activity is both the context and the IBillingHandler, so the callbacks below fire
        // on it once initialize() connects.
        billingClient = BillingProcessor.newBillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, this);
        Log.d("IapAccountActivity", "start init billingProcessor");

        // Initialize the BillingProcessor
        billingClient.initialize();
        // Taken after initialize() so that onBillingInitialized can log how long the connection
        // took.
        initStartTime = System.currentTimeMillis();
    }

    public ProgressBar progressBar;
    public long initStartTime;
    public TextView statusView;
    public TextView expiryView;
    /**
     * Shared static formatter for the expiry text: two-digit month, then day, then four-digit
     * year, separated by hyphens.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("MM-dd-yyyy");


    @Override
    public void onBillingError(int errorCode, Throwable throwable) {
        Log.d("IapAccountActivity", 
                "onBillingError errorCode = " + errorCode + " throwable = " + throwable);

    }

    @Override
    public void onBillingInitialized() {
        // The diagnostics are guarded separately, so a failure while logging is reported but the
        // automatic restore still runs.
        try {
            long initTime = System.currentTimeMillis() - initStartTime;
            Log.d("IapAccountActivity", 
                    "onBillingInitialized = " + billingClient.isInitialized() + "\nisSubscriptionUpdateSupported = " + billingClient.isSubscriptionUpdateSupported() + "\ninitTime = " + initTime);

        } catch (Exception e) {
            e.printStackTrace();
            Analytics.recordException(e);
        }
        restorePurchase();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131362520) {
            restorePurchase();
        }
    }

    @Override
    public void onDestroy() {
        // Release happens before super.onDestroy; the null check covers the path where no client
        // was built.
        if (billingClient != null) {
            billingClient.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
        Log.d("IapAccountActivity", 
                "onProductPurchased productId = " + productId + " transactionDetails = " + transactionDetails);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d("IapAccountActivity", 
                "onPurchaseHistoryRestored");
    }

    /**
     * The expiry is derived, not read: purchase time plus one calendar month for the two monthly
     * product ids, or plus one calendar year for the two yearly ids. Calendar.add clamps the day,
     * so a purchase on the 31st plus one month lands on the last day of a 30-day month. Any other
     * product id, or a state other than PurchasedSuccessfully, leaves the text unchanged.
     * Exceptions such as missing purchase data are reported to analytics.
     */
    public final void updateExpiryDate(
            TransactionDetails transactionDetails) {
        try {
            boolean purchasedSuccessfully =
                    transactionDetails.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully;
            if (!purchasedSuccessfully) {
                return;
            }
            Date purchaseTime = transactionDetails.purchaseInfo.purchaseData.purchaseTime;
            Calendar purchaseCalendar = Calendar.getInstance();
            purchaseCalendar.setTime(purchaseTime);
            String subscriptionProductId =
                    transactionDetails.purchaseInfo.purchaseData.productId;
            if (TextUtils.equals(subscriptionProductId, "vpn.subs.month01") || TextUtils.equals(subscriptionProductId, "vpn.subs.month01.premium")) {
                purchaseCalendar.add(Calendar.MONTH, 1);
                expiryView.setText(TimeUtil.formatTime(purchaseCalendar.getTimeInMillis(), dateFormat));
            } else if (TextUtils.equals(subscriptionProductId, "vpn.subs.month12") || TextUtils.equals(subscriptionProductId, "vpn.subs.month12.premium")) {
                purchaseCalendar.add(Calendar.YEAR, 1);
                expiryView.setText(TimeUtil.formatTime(purchaseCalendar.getTimeInMillis(), dateFormat));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.recordException(e);
        }

    }

    /**
     * Shows the spinner and always hides it 1500 ms later, whatever the outcome. A restore needs
     * an initialized client with subscription-update support; otherwise the failure toast shows.
     * When loadOwnedPurchasesFromGoogle returns false, nothing appears beyond the spinner. Only
     * the first subscription entry is used, and it must carry purchaseInfo and purchaseData.
     */
    public final void restorePurchase() {
        progressBar.setVisibility(View.VISIBLE);
        Log.d("IapAccountActivity", "restorePurchase");
        try {
            if (billingClient.isInitialized() && billingClient.isSubscriptionUpdateSupported()) {
                boolean purchasesFromGoogle = billingClient.loadOwnedPurchasesFromGoogle();
                Log.d("IapAccountActivity", "purchasesFromGoogle = " + purchasesFromGoogle);
                if (purchasesFromGoogle) {
                    List<TransactionDetails> subsTransactionDetails = BillingUtils.getSubsTransactionDetails(billingClient);
                    Log.d("IapAccountActivity", 
                            "subsTransactionDetails = " + subsTransactionDetails);
                    if (!subsTransactionDetails.isEmpty()) {
                        TransactionDetails subscriptionTransactionDetails = subsTransactionDetails.get(0);
                        if (subscriptionTransactionDetails != null && subscriptionTransactionDetails.purchaseInfo != null && subscriptionTransactionDetails.purchaseInfo.purchaseData != null) {
                            PurchaseState purchaseState = subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState;
                            String subscriptionProductId = subscriptionTransactionDetails.purchaseInfo.purchaseData.productId;
                            Log.d("IapAccountActivity", "subscriptionProductId = " + subscriptionProductId + "\npurchaseState = " + purchaseState + "\nsubscriptionTransactionDetails = " + JSON.toJSONString(subscriptionTransactionDetails));
                            updateExpiryDate(subscriptionTransactionDetails);
                            BillingUtils.saveSubscription(subscriptionProductId, subscriptionTransactionDetails);
                        }
                    } else {
                        ToastUtils.show(this, 2131820844);
                    }
                }
            } else {
                ToastUtils.show(this, 2131820847);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.recordException(e);
            ToastUtils.show(this, 2131820847);
        }
        handler.postDelayed(() -> progressBar.setVisibility(View.GONE), 1500);
    }
}
