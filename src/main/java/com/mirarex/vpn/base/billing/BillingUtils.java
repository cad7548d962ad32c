package com.mirarex.vpn.base.billing;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

import app.settings.AdStorage;

/**
 * The app's VIP check (the flag that the billing answers set) and the subscriptions of the
 * in-app billing library.
 */
public final class BillingUtils {

    private BillingUtils() {
    }

    public static boolean isVipUser() {
        // Reads false until a billing answer stores the flag, so a fresh install counts as not
        // VIP.
        return AdStorage.getBoolean("is_vip", false);
    }

    /** The transactions of the subscriptions the library knows the account owns. */
    public static List<TransactionDetails> getSubsTransactionDetails(BillingProcessor processor) {
        List<TransactionDetails> list = new ArrayList<>();
        // Owned subscriptions whose details the library cannot give are skipped, so the list can
        // be shorter than the owned list.
        for (String productId : processor.listOwnedSubscriptions()) {
            TransactionDetails details = processor.getSubscriptionTransactionDetails(productId);
            if (details != null) {
                list.add(details);
            }
        }
        return list;
    }

    /** Whether one of the transactions is of the product. */
    public static boolean hasSubscribed(List<TransactionDetails> details, String productId) {
        for (TransactionDetails d : details) {
            // Called on productId, so a null productId throws; a transaction with a null product
            // simply never matches.
            if (productId.equals(d.purchaseInfo.purchaseData.productId)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the subscription's token under its product id; a paid one makes the user VIP. */
    public static void saveSubscription(String productId, TransactionDetails details) {
        // Any state but paid clears VIP and turns ads back on. The two flags are always written as
        // opposites.
        boolean paid = details.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully;
        AdStorage.putString(productId, details.purchaseInfo.purchaseData.purchaseToken);
        AdStorage.putBoolean("is_vip", paid);
        AdStorage.putBoolean("key_show_ads", !paid);
    }
}
