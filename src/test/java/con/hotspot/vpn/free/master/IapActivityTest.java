/*
 * Drives the subscription screen under Robolectric with a Play Store whose billing service is
 * listed but never binds, so no purchase can complete. Plan prices are injected into the activity
 * as SkuDetails built from JSON. The tests check the text derived from those prices, plan
 * selection, the discount dialog shown on leaving, and the cases where the screen closes at once.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.mirarex.vpn.base.billing.BillingUtils;
import com.mirarex.vpn.free.master.iap.activity.IapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import util.AppUtils;

public class IapActivityTest extends AppTestBase {

    /** A Play Store that lists its billing service but does not let it bind: billing never connects. */
    private static void playStoreWithoutBinding() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering a resolve entry makes a query for this bind intent find the service, while
        // declaring the action unbindable makes Robolectric's bindService for it return false.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).declareActionUnbindable(bind.getAction());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the returned
     * instance is already laid out.
     */
    private static IapActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IapActivity.class).putExtra("key_from", from);
        return Robolectric.buildActivity(IapActivity.class, intent).setup().get();
    }

    /**
     * price_amount_micros is the price in millionths of the currency unit, so 2,990,000 stands for
     * 2.99 USD.
     */
    private static SkuDetails plan(String id, long micros, String price) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", id).put("type", "subs")
                .put("price_currency_code", "USD").put("price_amount_micros", micros).put("price", price));
    }

    @Test
    public void showsThePlansAndOffersTheDiscountOnLeaving() throws Exception {
        playStoreWithoutBinding();
        IapActivity activity = open("home");
        assertFalse(activity.isFinishing());
        assertTrue(activity.yearItem.active);
        assertEquals(2, activity.viewPager.getChildCount());
        assertEquals(activity.getString(R.string.iap_premium_title, AppUtils.getAppName()),
                ((TextView) activity.viewPager.getChildAt(1).findViewById(R.id.tvFeatureTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iap_free_trial).getVisibility());

        // Billing never connects, so prices are set directly and updatePrices is called by hand.
        activity.monthSkuDetails = plan(IapActivity.SKU_MONTH, 2_990_000, "$2.99");
        activity.yearSkuDetails = plan(IapActivity.SKU_YEAR, 23_990_000, "$23.99");
        activity.updatePrices();
        assertEquals("$2.99", activity.monthItem.priceView.getText().toString());
        // Twelve months at $2.99 cost $35.88, and $23.99 is about 66.9% of that, hence Save 33%;
        // $23.99 / 12 is about $1.999, which the expected $1.99 shows is cut, not rounded, to
        // cents.
        assertEquals("Save 33%", activity.yearItem.discountView.getText().toString());
        assertEquals("$1.99 / month", activity.yearItem.monthPriceView.getText().toString());
        assertEquals("Free trial, then $23.99 per year", activity.tipsView.getText().toString());

        activity.monthItem.performClick();
        assertTrue(activity.monthItem.active);
        assertFalse(activity.yearItem.active);
        // The first click only moves the selection; clicking the already active plan again is what
        // yields the billing-unavailable toast, and the user stays non-VIP.
        activity.monthItem.performClick();
        assertEquals(activity.getString(R.string.iap_billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isVipUser());

        activity.onBackPressed();
        assertTrue(activity.discountDialog.isShowing());
        activity.discountDialog.findViewById(R.id.btnDiscountClose).performClick();
        // Running only what is due now does not finish the activity, but advancing the clock by
        // 400 ms does, so the close waits more than zero and at most 400 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAtOnceFromLaunchOrWithoutBilling() throws Exception {
        // With no billing service registered, the screen finishes during setup and shows the
        // unavailable toast.
        IapActivity unavailable = open("home");
        assertTrue(unavailable.isFinishing());
        assertEquals(unavailable.getString(R.string.iap_billing_unavailable), ShadowToast.getTextOfLatestToast());

        playStoreWithoutBinding();
        // Opened from launch, back finishes at once and no discount dialog is ever created, even
        // with a year price loaded.
        IapActivity fromLaunch = open("billing_iap_page_enter_from_launch");
        fromLaunch.yearSkuDetails = plan(IapActivity.SKU_YEAR, 23_990_000, "$23.99");
        fromLaunch.onBackPressed();
        assertTrue(fromLaunch.isFinishing());
        assertNull(fromLaunch.discountDialog);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
