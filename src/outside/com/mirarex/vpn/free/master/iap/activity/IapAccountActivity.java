package com.mirarex.vpn.free.master.iap.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.base.billing.BillingUtils;
import com.mirarex.vpn.base.utils.TimeUtils;
import com.mirarex.vpn.base.utils.ToastUtils;

import con.hotspot.vpn.free.master.R;

import d.c.a.a.a.c_2;
import d.c.a.a.a.f_2;
import d.c.a.a.a.h_2;
import d.j.a.e_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Account screen that shows VIP status and the expiry date of the first subscription the billing
 * client returns. It restores purchases once billing is initialized, and again when the restore
 * button is tapped.
 */
public class IapAccountActivity extends BaseActivity implements
        c_2.c_3, View.OnClickListener {

    public Handler handler = new Handler();
    public c_2 billingClient;


    public IapAccountActivity() {
        super(2131558436);
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(2131362444);

        toolbar.setNavigationIcon(2131231105);
        C().x(toolbar);
        c.b.a.a actionBar = D();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(2131362520).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.mx);
        statusView = (TextView) findViewById(R.id.ar);

        if (BillingUtils.isVipUser()) {
            statusView.setText(2131820576);
        } else {
            statusView.setText(2131820574);
        }
        expiryView = (TextView) findViewById(2131362522);


        // If billing is not available on this device, it shows an error and returns before
        // billingClient is assigned. onDestroy checks for null, but a later restorePurchase would
        // throw inside its try and only show the error toast.
        if (!c_2.h(this)) {
            ToastUtils
                    .showError(2131820847);
            return;
        }
        billingClient = new c_2(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, this, false);
        e_2.b("start init billingProcessor");

        // Initialize the BillingProcessor
        billingClient.e();
        // The start time is taken after e() is called, so the elapsed time logged in o() covers
        // only the wait until the initialized callback.
        initStartTime = System.currentTimeMillis();
    }

    public ProgressBar progressBar;
    public long initStartTime;
    public TextView statusView;
    public TextView expiryView;
    public static final DateFormat dateFormat =
            new SimpleDateFormat("MM-dd-yyyy");


    @Override
    public void n(int errorCode, Throwable throwable) {
        e_2.b(
                "onBillingError errorCode = " + errorCode + " throwable = " + throwable);

    }

    /**
     * Billing initialized callback. The log call sits in its own try, so a failure there still
     * lets restorePurchase run.
     */
    @Override
    public void o() {
        try {
            long initTime = System.currentTimeMillis() - initStartTime;
            e_2.b(
                    "onBillingInitialized = " + billingClient.i() + "\nisSubscriptionUpdateSupported = " + billingClient.j() + "\ninitTime = " + initTime);

        } catch (Exception e) {
            e.printStackTrace();
            d.g.d.h.d_2.a().b(e);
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
        if (billingClient != null) {
            billingClient.n();
        }
        super.onDestroy();
    }

    @Override
    public void q(String productId, h_2 transactionDetails) {
        e_2.b(
                "onProductPurchased productId = " + productId + " transactionDetails = " + transactionDetails);
    }

    @Override
    public void g() {
        e_2.b(
                "onPurchaseHistoryRestored");
    }

    /**
     * Expiry is the purchase date plus the plan length, for example 03-15-2024 plus one month is
     * 04-15-2024. Only the four known product ids set the text, so any other id leaves the view
     * unchanged.
     */
    public final void updateExpiryDate(
            h_2 transactionDetails) {
        try {
            boolean purchasedSuccessfully =
                    transactionDetails.h.f.h == f_2.PurchasedSuccessfully;
            // Cancelled, refunded or other states leave any earlier expiry text in place.
            if (!purchasedSuccessfully) {
                return;
            }
            Date purchaseTime = transactionDetails.h.f.g;
            Calendar purchaseCalendar = Calendar.getInstance();
            purchaseCalendar.setTime(purchaseTime);
            String subscriptionProductId =
                    transactionDetails.h.f.f;
            if (TextUtils.equals(subscriptionProductId, "vpn.subs.month01") || TextUtils.equals(subscriptionProductId, "vpn.subs.month01.premium")) {
                purchaseCalendar.add(Calendar.MONTH, 1);
                expiryView.setText(TimeUtils.format(purchaseCalendar.getTimeInMillis(), dateFormat));
            } else if (TextUtils.equals(subscriptionProductId, "vpn.subs.month12") || TextUtils.equals(subscriptionProductId, "vpn.subs.month12.premium")) {
                purchaseCalendar.add(Calendar.YEAR, 1);
                expiryView.setText(TimeUtils.format(purchaseCalendar.getTimeInMillis(), dateFormat));
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.g.d.h.d_2.a().b(e);
        }

    }

    /**
     * The spinner is always hidden 1.5 s after the call, whether the restore succeeded, found
     * nothing or failed. The handler is not cleared in onDestroy, so the callback can still fire
     * after the activity is gone.
     */
    public final void restorePurchase() {
        progressBar.setVisibility(View.VISIBLE);
        e_2.b("restorePurchase");
        try {
            // Both the initialized check and the j() check must pass. If either fails, the user
            // gets the generic billing error.
            if (billingClient.i() && billingClient.j()) {
                boolean purchasesFromGoogle = billingClient.k();
                e_2.b("purchasesFromGoogle = " + purchasesFromGoogle);
                if (purchasesFromGoogle) {
                    List<h_2> subsTransactionDetails = BillingUtils.getSubsTransactionDetails(billingClient);
                    e_2.b(
                            "subsTransactionDetails = " + subsTransactionDetails);
                    if (!subsTransactionDetails.isEmpty()) {
                        // Only the first subscription in the list is shown and saved.
                        h_2 subscriptionTransactionDetails = subsTransactionDetails.get(0);
                        if (subscriptionTransactionDetails != null && subscriptionTransactionDetails.h != null && subscriptionTransactionDetails.h.f != null) {
                            f_2 purchaseState = subscriptionTransactionDetails.h.f.h;
                            String subscriptionProductId = subscriptionTransactionDetails.h.f.f;
                            e_2.b("subscriptionProductId = " + subscriptionProductId + "\npurchaseState = " + purchaseState + "\nsubscriptionTransactionDetails = " + d.a.a.a.q(subscriptionTransactionDetails));
                            updateExpiryDate(subscriptionTransactionDetails);
                            BillingUtils.saveSubscription(subscriptionProductId, subscriptionTransactionDetails);
                        }
                    } else {
                        ToastUtils.showToast(2131820844);
                    }
                }
            } else {
                ToastUtils.showError(2131820847);
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.g.d.h.d_2.a().b(e);
            ToastUtils.showError(2131820847);
        }
        handler.postDelayed(() -> progressBar.setVisibility(View.GONE), 1500);
    }
}
