/*
 * Exercises BillingManager and the two purchase screens against the billing client's held
 * purchases and store products. Each test fills those lists, and clearBilling empties them
 * afterwards along with the manager singleton. Every call that reaches the client is followed by
 * idle, so results posted to the main looper arrive before the asserts. VIP state is read back
 * from AdStorage through is_vip, key_show_ads and a token stored under the product id.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mirarex.vpn.base.billing.BillingUtils;
import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;
import com.mirarex.vpn.free.master.iap.activity.IapAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.billing.BillingManager;
import app.settings.AdStorage;

public class BillingTest extends AppTestBase {

    @After
    public void clearBilling() {
        // Reset so the next test builds a new manager with a new client.
        BillingManager.instance = null;
        BillingClient.heldPurchases.clear();
        BillingClient.storeProducts.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void onlyAHeldPurchaseMakesTheUserVip() {
        BillingManager.getInstance().initBillingClient();
        idle();
        // With no purchase held, the user is not VIP and ads stay on.
        assertFalse(AdStorage.getBoolean("is_vip", false));
        assertTrue(AdStorage.getBoolean("key_show_ads", false));

        Purchase purchase = new Purchase(Collections.singletonList("vpn.subs.month01.premium"), "tok",
                Purchase.PurchaseState.PURCHASED);
        BillingClient.heldPurchases.add(purchase);
        // A held PURCHASED subscription makes the user VIP, turns ads off, stores the purchase
        // token under the product id, and acknowledges the purchase.
        BillingManager.getInstance().queryPurchases(false);
        idle();
        assertTrue(BillingUtils.isVipUser());
        assertFalse(AdStorage.getBoolean("key_show_ads", true));
        assertEquals("tok", AdStorage.getString("vpn.subs.month01.premium"));
        assertTrue(purchase.isAcknowledged());

        // Once the purchase is gone, a new query undoes all of this, including removing the token
        // key.
        BillingClient.heldPurchases.clear();
        BillingManager.getInstance().queryPurchases(false);
        idle();
        assertFalse(AdStorage.getBoolean("is_vip", true));
        assertTrue(AdStorage.getBoolean("key_show_ads", false));
        assertEquals(null, AdStorage.getString("vpn.subs.month01.premium"));
    }

    @Test
    public void paywallBuysTheChosenPlanAndRestoresNothing() {
        for (String sku : new String[]{BillingClientActivity.SKU_WEEK, BillingClientActivity.SKU_MONTH,
                BillingClientActivity.SKU_YEAR}) {
            // Each plan gets one offer with the token offer-<id> and one infinitely recurring
            // pricing phase priced from its id's length.
            BillingClient.storeProducts.add(new ProductDetails(sku, Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails("offer-" + sku, Collections.singletonList(
                            new ProductDetails.PricingPhase("$" + sku.length(), ProductDetails.RecurrenceMode.INFINITE_RECURRING))))));
        }
        BillingManager.getInstance().initBillingClient();
        idle();
        BillingClientActivity activity = Robolectric.buildActivity(BillingClientActivity.class).setup().get();
        assertEquals("$24", activity.binding.monthlyItem.getBinding().tvTotalPrice.getText().toString());
        // The premium item starts out selected.
        assertTrue(activity.binding.premiumItem.active);

        activity.binding.monthlyItem.performClick();
        assertTrue(activity.binding.monthlyItem.active);
        assertFalse(activity.binding.premiumItem.active);
        // Continue starts a flow with the selected monthly plan's offer token. The flow reports
        // failure, which shows the pay-failed toast, and the user stays non-VIP.
        activity.binding.btnContinue.performClick();
        idle();
        assertEquals("offer-" + BillingClientActivity.SKU_MONTH, BillingManager.getInstance().billingClient
                .lastFlow.productDetailsParamsList.get(0).offerToken);
        assertEquals(text(R.string.iap_pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AdStorage.getBoolean("is_vip", false));

        // Restore with no held purchase shows the not-found toast.
        activity.binding.btnRestore.performClick();
        idle();
        assertEquals(text(R.string.iap_purchased_subs_not_found), ShadowToast.getTextOfLatestToast());

        // Manage starts an activity whose data is the store's subscriptions page.
        activity.binding.btnManage.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void accountScreenShowsNonVipWithoutPlayStore() {
        // Built without any initBillingClient call in this test, the account screen shows non-VIP
        // along with the billing-unavailable toast.
        IapAccountActivity activity = Robolectric.buildActivity(IapAccountActivity.class).setup().get();
        assertEquals(text(R.string.iap_account_not_vip), activity.statusView.getText().toString());
        assertEquals(text(R.string.iap_billing_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
