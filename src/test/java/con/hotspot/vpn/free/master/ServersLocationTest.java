/*
 * Tests the server list screen, the IP location screen, the foreground IP lookup and the
 * connection report screen, each by building real activities under Robolectric and driving them
 * through clicks. Every test gets a fresh IpLookupServer, and the app is pointed at it before the
 * test and closed after. Tests that need server data also start an AppServer and store its URL
 * under key_api_base_url in AdStorage. The app's state is shared through the AppSession singleton
 * and AdStorage. Background work is waited on by running the main looper in waitFor, and screen
 * changes are followed by reading the intent a click started in open.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;
import com.mirarex.vpn.free.master.location.LocationActivity;
import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.SplashActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;
import com.mirarex.vpn.free.master.main.servers.ServersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.settings.AdStorage;
import appserver.AppServer;
import iplookup.IpLookupServer;
import network.HttpClients;
import okhttp3.Dispatcher;
import session.AppSession;

public class ServersLocationTest extends AppTestBase {
    /**
     * A new instance per test, so places put in one test never reach the next.
     */
    private IpLookupServer lookup;

    @Before
    public void startLookup() throws Exception {
        lookup = new IpLookupServer();
        lookup.useForApp();
    }

    @After
    public void stopLookup() {
        lookup.close();
    }

    /**
     * Uses the same string for id and name, so the list shows exactly the given name, as with
     * "Madrid" below.
     */
    private static LocationBean location(String name) {
        LocationBean bean = new LocationBean();
        bean.setLocationId(name);
        bean.setLocationName(name);
        return bean;
    }

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's pending tasks so callbacks
     * posted by background work are delivered, then sleeps 20 ms. The final assert fails the test
     * when time runs out, instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees the next started
     * one. The screen is built from that same intent so its extras reach it.
     */
    private static <T extends Activity> T open(Activity from, View button, Class<T> screen) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void serversScreenListsTheLocationsAndAPickIsTheNextConnect() {
        LocationBean paris = location("Paris");
        // Two free locations and one VIP location. The asserts below show the free ones at
        // positions 0 and 1 and Tokyo at position 2.
        AppSession.getInstance().freeLocations.addAll(Arrays.asList(location("Frankfurt"), paris));
        AppSession.getInstance().vipLocations.add(location("Tokyo"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServersActivity servers = open(home, home.findViewById(R.id.currentServerView), ServersActivity.class);
        ListView list = servers.findViewById(R.id.lv_servers);
        assertEquals(3, list.getCount());
        assertEquals("Tokyo (VIP)", list.getItemAtPosition(2));
        // A VIP location is for VIP users: others get the paywall and the choice stays.
        list.performItemClick(null, 2, 2);
        assertEquals(BillingClientActivity.class.getName(), shadowOf(servers).getNextStartedActivity().getComponent().getClassName());
        assertFalse(servers.isFinishing());
        // Position 1 is Paris, the second free entry. Picking it makes that very bean (assertSame,
        // not equals) the current location and closes the screen.
        list.performItemClick(null, 1, 1);
        assertSame(paris, AppSession.getInstance().getCurrentLocation());
        assertTrue(servers.isFinishing());
    }

    @Test
    public void longPressLoadsTheServerListAgain() throws Exception {
        // try-with-resources closes the server even when an assert fails.
        try (AppServer server = new AppServer()) {
            AdStorage.putString("key_api_base_url", server.url());
            // Madrid exists only on the server and not in the session, so the screen opens with
            // zero rows until it reloads.
            server.init.getLocation().setFree(Arrays.asList(location("Madrid")));
            ServersActivity servers = Robolectric.buildActivity(ServersActivity.class).setup().get();
            ListView list = servers.findViewById(R.id.lv_servers);
            assertEquals(0, list.getCount());
            // The long press starts a network load, which answers asynchronously; hence the
            // waitFor.
            servers.findViewById(R.id.tv_servers_title).performLongClick();
            waitFor(() -> list.getCount() == 1);
            assertEquals("Madrid", list.getItemAtPosition(0));
            assertEquals(servers.getString(R.string.servers_refreshed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void locationScreenShowsTheLookedUpPlace() throws Exception {
        lookup.places.put("127.0.0.1", new IpLookupServer.Place("DE", "Germany", "Hesse", "Frankfurt", "Example Net", "Europe/Berlin", 50.11, 8.68));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationActivity screen = open(home, home.findViewById(R.id.btnIPLocation), LocationActivity.class);
        // The loading view is hidden when the lookup ends, whether it succeeded or failed.
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        assertEquals("127.0.0.1", screen.ipView.getText().toString());
        assertEquals("Germany", screen.countryView.getText().toString());
        assertEquals("Frankfurt", screen.cityView.getText().toString());
        assertEquals("Example Net", screen.ispView.getText().toString());
        assertEquals("Europe/Berlin", screen.timezoneView.getText().toString());
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("center=50.11,8.68"));
    }

    @Test
    public void locationScreenSaysSoWhenTheLookupFails() throws Exception {
        // No place is put for the address, so the lookup fails. The screen is built directly,
        // without going through home.
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        assertFalse(screen.loaded);
        // On failure the IP field holds the failure message instead of an address, and loaded
        // stays false.
        assertEquals(screen.getString(R.string.location_failed), screen.ipView.getText().toString());
    }

    @Test
    public void comingToTheForegroundRecordsTheVersionAndLooksTheIpUp() throws Exception {
        try (AppServer server = new AppServer()) {
            AdStorage.putString("key_api_base_url", server.url());
            startProcessLifecycle();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            try {
                // Coming to the foreground stores 1 under this key. Reading the default 0 would
                // mean nothing was recorded.
                assertEquals(1, AdStorage.getInt("pref_ins_ver_key", 0));
                // The lookup services know no place for this address: the report keeps no ip or isp.
                Dispatcher calls = HttpClients.getClient().dispatcher();
                // Waits until OkHttp has no running or queued calls, so the empty IP and ISP below
                // reflect finished lookups and not calls still in flight.
                waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
                assertTrue(TextUtils.isEmpty(AppSession.getInstance().getConnParam().getIp()));
                assertTrue(TextUtils.isEmpty(AppSession.getInstance().getConnParam().getIsp()));

                splash.pause().stop();
                // ProcessLifecycleOwner sends its stop event 700 ms after the last activity stops,
                // so the clock is moved on that far for the app to count as in the background.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
                // The place is known only from now on, so only the next foreground lookup can fill
                // the IP and ISP.
                lookup.places.put("127.0.0.1", new IpLookupServer.Place("DE", "Germany", "Hesse", "Frankfurt", "Example Net", "Europe/Berlin", 50.11, 8.68));
                splash.restart().resume();
                waitFor(() -> "Example Net".equals(AppSession.getInstance().getConnParam().getIsp()));
                assertEquals("127.0.0.1", AppSession.getInstance().getConnParam().getIp());
            } finally {
                // Stops the splash even when an assert fails.
                stopScreens(splash);
            }
        }
    }

    @Test
    public void reportScreenButtonsAct() {
        // Each button gets a fresh report screen, because the one before it is already finishing.
        for (int id : new int[] {R.id.btn_report_close, R.id.btn_report_back}) {
            ConnReportActivity report = Robolectric.buildActivity(ConnReportActivity.class).setup().get();
            report.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(report.isFinishing());
        }
        ConnReportActivity report = Robolectric.buildActivity(ConnReportActivity.class).setup().get();
        // open consumes the location intent, so the next started activity read below is the one
        // from the problem button.
        open(report, report.findViewById(R.id.btn_report_location), LocationActivity.class);
        report.findViewById(R.id.btn_report_problem).performClick();
        // Moves the main looper clock 100 ms so that delayed work from the click runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Intent.ACTION_SEND, shadowOf(report).getNextStartedActivity().getAction());
    }
}
