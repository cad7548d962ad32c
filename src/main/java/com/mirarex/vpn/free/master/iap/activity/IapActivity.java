/*
 * Runs the subscription purchase screen. It has a seven-page feature pager with a circle
 * indicator, monthly and yearly plan selectors with the yearly one preselected, and price and
 * discount texts. It also handles purchase or upgrade, restore, and an exit discount dialog.
 * Billing state such as billingClient, the sku details and subsTransactionDetails comes from
 * BaseBillingActivity, whose hooks updatePrices, checkPendingAction and closeOnBillingError are
 * overridden here. The launching intent shapes behavior: key_from is the analytics source and
 * decides whether closing skips the discount dialog, key_extra_action can start a purchase at
 * once, and the .IabAction action makes closing reopen MainActivity. The plan choice lives in the
 * active flags of monthItem and yearItem, which startFreeTrial, getPremium and updateSubsTips all
 * read.
 */
package com.mirarex.vpn.free.master.iap.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.mirarex.vpn.base.billing.BillingUtils;
import com.mirarex.vpn.free.master.iap.dialog.IapDiscountDialog;
import com.mirarex.vpn.free.master.iap.view.IapSkuItemMonth;
import com.mirarex.vpn.free.master.iap.view.IapSkuItemYear;
import com.mirarex.vpn.free.master.main.MainActivity;

import con.hotspot.vpn.free.master.R;

import analytics.Analytics;
import app.utils.AppInfo;
import config.AppConfig;
import me.relex.circleindicator.CircleIndicator;
import util.AppUtils;
import utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.List;

public class IapActivity extends BaseBillingActivity implements
        BillingProcessor.IBillingHandler, View.OnClickListener {

    /**
     * Launch helper; the source string is stored under key_from and later read for analytics and
     * by isFromLaunch.
     */
    public static void start(Context c, String source) {
        Intent intent = new Intent(c, IapActivity.class);
        intent.putExtra("key_from", source);
        c.startActivity(intent);
    }

    public IapActivity() {
        super(2131558435);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // Kept for checkPendingAction and closePage, which both compare it with the package name
        // plus .IabAction.
        action = intent.getAction();

        viewPager = (ViewPager) findViewById(2131362524);
        pageIndicator = (CircleIndicator) findViewById(2131362169);

        // The adapter's page count of seven must match the cases handled in instantiateItem.
        IapPageAdapter adapter = new IapPageAdapter();
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);

        closeView = findViewById(2131361986);
        closeView.setOnClickListener(this);

        findViewById(2131361980).setOnClickListener(this);
        View freeTrialBtn = findViewById(2131361998);
        freeTrialBtn.setOnClickListener(this);
        contentView = findViewById(2131361992);
        contentView.setOnClickListener(this);

        tipsView = (TextView) findViewById(2131362486);
        progressBar = (ProgressBar) findViewById(R.id.mx);
        monthItem = (IapSkuItemMonth) findViewById(2131362160);
        yearItem = (IapSkuItemYear) findViewById(2131362161);
        monthItem.setOnClickListener(this);
        yearItem.setOnClickListener(this);
        // Yearly starts selected, so an immediate purchase or trial targets the yearly product
        // unless the user switches.
        monthItem.setItemActive(false);
        yearItem.setItemActive(true);
        TextView restoreBtn = (TextView) findViewById(2131362482);
        restoreBtn.setOnClickListener(this);

        fromSource = getIntent().getStringExtra("key_from");
        // The free trial button is hidden when AppConfig.getInt returns 1 for this key and is
        // shown for any other value.
        freeTrialBtn.setVisibility(
                AppConfig.getInt("l1lll1ll") == 1 ? View.GONE :
                        View.VISIBLE);
        Bundle b = new Bundle();
        b.putString("source", fromSource);
        Analytics.logEvent("subs_enter", b);

        // Without the billing service the page logs the unavailability and closes itself through
        // closePage, which may reopen MainActivity.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            ToastUtils.show(this, 2131820847);
            Analytics.logEvent("subs_init_unavailable");
            closePage();
            return;
        }
        if (fullScreen) {
            // keep the close button below the status bar
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeView.getLayoutParams();
            // The status bar height is used as the top inset. The same value pads each pager page
            // in full-screen mode.
            lp.setMargins(0, AppInfo.getStatusBarHeight(), 0, 0);
            closeView.setLayoutParams(lp);
        }
        hintView = findViewById(2131361967);
        hintView.setVisibility(View.VISIBLE);
        // Hint pulse: alpha goes 0 to 1 to 0 while the view slides 0 to 8 dp to 0. Each cycle
        // takes 1000 ms after a 500 ms delay, reversing and repeating forever; on a density-2.0
        // screen, 8 dp is 16 px. The set plays both animators together with a linear interpolator.
        ObjectAnimator aAlpha = ObjectAnimator.ofFloat(hintView, View.ALPHA, 0f, 1f, 0f);
        aAlpha.setDuration(1000);
        aAlpha.setStartDelay(500);
        aAlpha.setRepeatMode(ObjectAnimator.REVERSE);
        aAlpha.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator aTrans = ObjectAnimator.ofFloat(hintView, View.TRANSLATION_X, 0f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getResources().getDisplayMetrics()), 0f);
        aTrans.setDuration(1000);
        aTrans.setStartDelay(500);
        aTrans.setRepeatMode(ObjectAnimator.REVERSE);
        aTrans.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.play(aAlpha).with(aTrans);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

    public View hintView;

    /**
     * Static, so it is shared by every instance of this screen; it delays the close after the
     * discount dialog is dismissed.
     */
    public static Handler handler = new Handler();

    public View closeView;
    public ViewPager viewPager;
    public CircleIndicator pageIndicator;
    public TextView tipsView;
    public View contentView;
    public IapSkuItemMonth monthItem;
    public IapSkuItemYear yearItem;
    public ProgressBar progressBar;
    public String fromSource;

    @Override
    public void onBillingSetup() {

    }

    @Override
    public void checkPendingAction() {
        // A trial request in key_extra_action takes precedence, and the premium request is checked
        // only when no trial was asked for. Both act on the current plan selection, which is
        // yearly by default.
        boolean startTrialNow =
                TextUtils.equals(getIntent().getStringExtra("key_extra_action"), "extra_start_trial_now");
        if (startTrialNow) {
            startFreeTrial();
        } else {
            boolean getPremiumNow =
                    TextUtils.equals(getIntent().getStringExtra("key_extra_action"), "extra_get_premium_now");
            if (getPremiumNow) {
                getPremium();
            }
        }
        // For the .IabAction entry, the page closes itself once any subscription is known, whether
        // or not a pending action ran above.
        boolean closePageAction =
                TextUtils.equals(action, AppInfo.getPackageName() + ".IabAction");
        if (closePageAction) {
            if (!subsTransactionDetails.isEmpty()) {
                closePage();
            }
        }
    }


    @Override
    public void closeOnBillingError() {
        closePage();
    }


    @Override
    public void onPurchased(String productId) {
    }


    @Override
    public void updatePrices() {
        if (monthSkuDetails != null) {
            monthItem.setSkuDetails(monthSkuDetails);
        }
        if (yearSkuDetails != null && monthSkuDetails != null) {
            // discount of the yearly plan against twelve monthly payments
            float monthYearTotalPrice = (float) (monthSkuDetails.priceValue * 12.0);
            float discountPrice = (float) (monthYearTotalPrice - yearSkuDetails.priceValue * 1.0);
            float discount = discountPrice / monthYearTotalPrice;
            Log.d("IapActivity", "monthYearTotalPrice = " + monthYearTotalPrice + " discountPrice = " + discountPrice + " discount = " + discount
                    + " currency = " + yearSkuDetails.currency + " priceText = " + yearSkuDetails.priceText);
            int discountPercent = Math.round(discount * 100.0F);
            yearItem.discountView.setText(yearItem.getContext()
                    .getString(R.string.gm, Integer.valueOf(discountPercent)));
            yearItem.priceView.setText(yearSkuDetails.priceText);
            BigDecimal monthPrice = new BigDecimal(yearSkuDetails.priceValue / 12.0).setScale(2, RoundingMode.DOWN);
            try {
                // Currency.getInstance throws for a code it does not know; the fallback shows the
                // same amount without a symbol.
                Currency currency = Currency.getInstance(yearSkuDetails.currency);
                yearItem.monthPriceView.setText(yearItem.getContext()
                        .getString(2131820852,
                                TextUtils.concat(currency.getSymbol(), String.valueOf(monthPrice.doubleValue()))));
            } catch (Exception e) {
                e.printStackTrace();
                String monthPriceText = String.valueOf(monthPrice.doubleValue());
                yearItem.monthPriceView.setText(yearItem.getContext().getString(2131820852, monthPriceText));
            }
        }
        // Refreshes the tip so that it matches the newly loaded price of whichever plan is
        // selected.
        updateSubsTips();
    }

    public String action;

    /**
     * Builds each of the seven pages on demand; the position picks the layout, and any position
     * outside 0 to 6 throws.
     */
    public class IapPageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = null;
            switch (position) {
                default:
                    throw new RuntimeException("Invalid parameter position = " + position);
                case 0:
                    page = LayoutInflater.from(container.getContext()).inflate(2131558601, container, false);
                    break;
                case 1:
                    page = LayoutInflater.from(container.getContext()).inflate(R.layout.es, container, false);
                    break;
                case 2:
                    page = LayoutInflater.from(container.getContext()).inflate(R.layout.er, container, false);
                    break;
                case 3:
                    page = LayoutInflater.from(container.getContext()).inflate(2131558605, container, false);
                    break;
                case 4:
                    page = LayoutInflater.from(container.getContext()).inflate(2131558606, container, false);
                    break;
                case 5:
                    page = LayoutInflater.from(container.getContext()).inflate(R.layout.et, container, false);
                    break;
                case 6:
                    page = LayoutInflater.from(container.getContext()).inflate(2131558607, container, false);
                    break;
            }
            if (page != null) {
                // Every page layout must contain this text view, because it is looked up without a
                // check and filled with a string formatted with the app name.
                TextView textView = (TextView) page.findViewById(2131362473);
                textView.setText(getString(2131820841, AppUtils.getAppName()));
            }
            // Uses the same top inset as the close button, so page content starts below the status
            // bar.
            if (fullScreen) {
                page.setPadding(0, AppInfo.getStatusBarHeight(), 0, 0);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only the most recent dialog is kept here. showDiscountDialog dismisses it before making a
     * new one, and onDestroy dismisses it if it is still showing.
     */
    public IapDiscountDialog discountDialog;

    /**
     * Progress and content are exclusive: one is visible while the other is gone.
     */
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * The exit offer needs the yearly price text; if yearSkuDetails has not loaded, the page
     * closes at once instead.
     */
    public final void showDiscountDialog() {
        if (discountDialog != null && discountDialog.isShowing()) {
            discountDialog.dismiss();
        }
        if (yearSkuDetails != null) {
            IapDiscountDialog dialog =
                    new IapDiscountDialog(this, "type_exit_tips", yearSkuDetails.priceText);
            dialog.show();
            discountDialog = dialog;
            Analytics.logEvent("subs_discount_dialog_show");
            discountDialog.listener = new IapDiscountDialog.OnActionListener() {

                @Override
                public void onDismiss() {
                    Analytics.logEvent("subs_discount_dialog_close");
                    // Closing waits 400 ms after the dialog is dismissed, through the shared
                    // static handler.
                    handler.postDelayed(() -> closePage(), 400);
                }


                @Override
                public void onFreeTrial() {
                    Analytics.logEvent("subs_discount_free_trial");
                    startFreeTrial();
                }


                @Override
                public void onGetPremium() {
                    Analytics.logEvent("subs_discount_get_premium");
                    getPremium();
                }
            };
            return;
        }
        closePage();
    }

    /**
     * Starts the subscription flow for the selected plan: vpn.subs.month12 when the yearly item is
     * active, vpn.subs.month01 otherwise. With no known subscription it calls subscribe. If the
     * target product is already owned, it only shows a toast. Otherwise it upgrades from the
     * product id of the first owned subscription through updateSubscription. Exceptions are
     * printed without a toast; an uninitialized client shows the failure toast.
     */
    public final void startFreeTrial() {
        if (billingClient != null && billingClient.isInitialized()) {
            if (yearItem.active) {
                if (billingClient != null && billingClient.isInitialized()) {
                    try {
                        if (subsTransactionDetails != null && !subsTransactionDetails.isEmpty()) {
                            boolean hasSubscription = BillingUtils.hasSubscribed(subsTransactionDetails, "vpn.subs.month12");
                            if (hasSubscription) {
                                ToastUtils.show(this, 2131820851);
                            } else {
                                String currentProductId = subsTransactionDetails.get(0).purchaseInfo.purchaseData.productId;
                                billingClient.updateSubscription(this, currentProductId, "vpn.subs.month12");
                            }
                        } else {
                            billingClient.subscribe(this, "vpn.subs.month12");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(this, 2131820847);
                }
            } else if (billingClient != null && billingClient.isInitialized()) {
                try {
                    if (subsTransactionDetails != null && !subsTransactionDetails.isEmpty()) {
                        boolean hasSubscription = BillingUtils.hasSubscribed(subsTransactionDetails, "vpn.subs.month01");
                        if (hasSubscription) {
                            ToastUtils.show(this, 2131820851);
                        } else {
                            String currentProductId = subsTransactionDetails.get(0).purchaseInfo.purchaseData.productId;
                            billingClient.updateSubscription(this, currentProductId, "vpn.subs.month01");
                        }
                    } else {
                        billingClient.subscribe(this, "vpn.subs.month01");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show(this, 2131820847);
            }
        } else {
            ToastUtils.show(this, 2131820847);
        }
    }

    /**
     * Delegates to showYear or showMonth from the base class according to the active plan, but
     * only once the billing client is initialized.
     */
    public final void getPremium() {
        if (billingClient != null && billingClient.isInitialized()) {
            if (yearItem.active) {
                showYear();
            } else {
                showMonth();
            }
        } else {
            ToastUtils.show(this, 2131820847);
        }
    }

    @SuppressLint({"StringFormatInvalid"})
    public final void updateSubsTips() {
        try {
            Log.d("IapActivity", "updateSubsTips yearSkuDetails = " + yearSkuDetails);
            if (yearItem.active) {
                if (yearSkuDetails != null) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(getString(2131820850, yearSkuDetails.priceText));
                }
            } else if (monthSkuDetails != null) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(getString(2131820849, monthSkuDetails.priceText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            // Close: VIP users and pages opened from launch or guide leave directly, and everyone
            // else sees the discount dialog first, the same rule as onBackPressed.
            case 2131361986:
                if (BillingUtils.isVipUser() || isFromLaunch()) {
                    closePage();
                    return;
                }
                showDiscountDialog();
                return;
            case 2131361998:
                Analytics.logEvent("subs_click_free_trial");
                startFreeTrial();
                return;
            // Tapping the content area runs a restore inline. The spinner replaces the content and
            // the owned purchases are reloaded. The first subscription goes through
            // handleTransaction with false and is then saved. The content is shown again at the
            // end in every outcome, including exceptions.
            case 2131361992:
                showProgress();
                Log.d("IapActivity", "restorePurchase");
                try {
                    if (billingClient != null && billingClient.isInitialized() && billingClient.isSubscriptionUpdateSupported()) {
                        boolean purchasesFromGoogle = billingClient.loadOwnedPurchasesFromGoogle();
                        Log.d("IapActivity", "purchasesFromGoogle = " + purchasesFromGoogle);
                        if (purchasesFromGoogle) {
                            List<TransactionDetails> restoredTransactionDetails = BillingUtils.getSubsTransactionDetails(billingClient);
                            Log.d("IapActivity", 
                                    "subsTransactionDetails = " + restoredTransactionDetails);
                            if (!restoredTransactionDetails.isEmpty()) {
                                TransactionDetails subscriptionTransactionDetails = restoredTransactionDetails.get(0);
                                if (subscriptionTransactionDetails != null && subscriptionTransactionDetails.purchaseInfo != null && subscriptionTransactionDetails.purchaseInfo.purchaseData != null) {
                                    PurchaseState purchaseState = subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState;
                                    String subscriptionProductId = subscriptionTransactionDetails.purchaseInfo.purchaseData.productId;
                                    Log.d("IapActivity", "subscriptionProductId = " + subscriptionProductId + "\npurchaseState = " + purchaseState + "\nsubscriptionTransactionDetails = " + JSON.toJSONString(subscriptionTransactionDetails));
                                    handleTransaction(subscriptionTransactionDetails, false);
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
                    ToastUtils.show(this, 2131820847);
                }
                showContent();
                return;
            case 2131361980:
                Analytics.logEvent("subs_click_get_premium");
                getPremium();
                return;
            // A tap on the already active monthly item buys it. Otherwise the selection swaps:
            // monthItem.active is false here, so the year item is set inactive and the monthly
            // item is set to !false, which is true. The break then reaches updateSubsTips.
            case 2131362160:
                if (monthItem.active) {
                    Analytics.logEvent("subs_click_month");
                    showMonth();
                    return;
                }
                boolean activeYearItem = monthItem.active;
                yearItem.setItemActive(activeYearItem);
                activeYearItem = !monthItem.active;
                monthItem.setItemActive(activeYearItem);
                break;
            // Mirror of the monthly case: an active yearly item buys the yearly plan, and an
            // inactive one takes the selection from the monthly item.
            case 2131362161:
                if (yearItem.active) {
                    Analytics.logEvent("subs_click_year");
                    showYear();
                    return;
                }
                boolean activeMonthItem = yearItem.active;
                monthItem.setItemActive(activeMonthItem);
                activeMonthItem = !yearItem.active;
                yearItem.setItemActive(activeMonthItem);
                break;
            case 2131362482:
                onLinkTextClick();
                return;
        }
        // Only the two selection swaps reach this call; every other case returns before it.
        updateSubsTips();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any read of the flag during that call already sees true.
        // initViews and the page adapter use it for the status bar inset.
        fullScreen = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * These two sources mark entries from the launch and guide flows, which close without the
     * discount offer.
     */
    public final boolean isFromLaunch() {
        return TextUtils.equals(fromSource, "billing_iap_page_enter_from_launch") || TextUtils.equals(fromSource,
                "billing_iap_page_enter_from_guide");
    }

    /**
     * Logs subs_close, and for the .IabAction entry starts MainActivity before finishing, so the
     * user lands on the main screen.
     */
    public final void closePage() {
        Analytics.logEvent("subs_close");
        boolean closeAction =
                TextUtils.equals(action, AppInfo.getPackageName() + ".IabAction");
        if (closeAction) {
            MainActivity.start(this);
        }
        finish();

    }


    @Override
    public void onBackPressed() {
        boolean b = BillingUtils.isVipUser();
        if (b || isFromLaunch()) {
            closePage();
            return;
        }
        showDiscountDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog here keeps its window from outliving the activity.
        if (discountDialog != null && discountDialog.isShowing()) {
            discountDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
