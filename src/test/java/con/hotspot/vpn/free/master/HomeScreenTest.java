/*
 * Runs MainActivity and the screens it opens through whole user flows. These cover connect through
 * the permission and report screens, disconnect through a confirm dialog, the first-success
 * rating, the failed screen and its retry, the mode picker, the update dialogs and the home
 * buttons. Locations are created through location(), which also appends them to AppSession's free
 * list. The test then acts for the host by building the ProxyService the connection asked for in
 * startEngine. Time moves only through runFor on the paused main looper, and started activities
 * are read back from the shadows in the order they were opened.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.AppHelpers;
import com.free.connect.ProxyService;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.bean.NodeBean;
import com.mirarex.vpn.free.master.event.RcUpdate;
import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;
import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.conn.ConnFailedActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;
import com.mirarex.vpn.tls.TlsPlusManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rate.RateAppDialog;
import app.settings.AdStorage;
import app.vpn.connection.ConnectMode;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import con.hotspot.vpn.free.master.R;
import dialog.RateFeedbackDialog;
import forceupdate.ForceUpdateDialog;
import session.AppSession;

public class HomeScreenTest extends AppTestBase {
    /**
     * Holds RcUpdate events only while the test is registered, which happens only around the first
     * home screen of one test.
     */
    private final List<Object> rcUpdates = new ArrayList<>();
    private Application app;
    private ServerSocket peer;

    @Subscribe
    public void onRcUpdate(RcUpdate update) {
        rcUpdates.add(update);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        peer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // updateConfig is a static cache, so it is cleared to make each test read the update
        // config stored in MMKV.
        AppHelpers.updateConfig = null;
    }

    @After
    public void tearDown() throws Exception {
        peer.close();
    }

    /**
     * Also appends to the free location list, so locations are listed in the order tests create
     * them; the retry test relies on "2" following "1".
     */
    private static LocationBean location(String id, NodeBean... nodes) {
        LocationBean location = new LocationBean();
        location.setLocationId(id);
        location.setLocationName("Location " + id);
        location.setNodes(Arrays.asList(nodes));
        AppSession.getInstance().freeLocations.add(location);
        return location;
    }

    /**
     * The node offers only the VProxy protocol on the given loopback port.
     */
    private static NodeBean node(int port) {
        NodeBean node = new NodeBean();
        node.setHost("127.0.0.1");
        node.getPortMap().put("VProxy", port);
        return node;
    }

    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The engine service that the connection asked the host for, started as the host would. */
    private ServiceController<ProxyService> startEngine() {
        // 1100 ms covers the roughly one-second delay before the manager asks for the engine
        // service.
        runFor(1100);
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class, start).create().startCommand(0, 1);
        runFor(200);
        return service;
    }

    /** The next started screen of the given class, skipping the others. */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        // Consumes intents until one names the class; skipped intents are lost, and it returns
        // null when none matches.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !screen.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    @Test
    public void connectGoesThroughThePermissionToTheReportAndDisconnectThroughTheConfirm() {
        AppSession.getInstance().setProtocols(Arrays.asList("VProxy"));
        AppSession.getInstance().setCurrentLocation(location("1", node(peer.getLocalPort())));
        MainActivity home = home();
        home.findViewById(R.id.btnConnect).performClick();

        // No prepare result was set to null here, so the connect first asks for VPN permission,
        // and the test answers OK.
        ShadowActivity.IntentForResult permission = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(permission.intent, Activity.RESULT_OK, null);
        startEngine();
        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());
        // Skips any other screens opened and finds the report screen opened with the start action.
        assertEquals("action_start", nextStarted(home, ConnReportActivity.class).getStringExtra(ConnReportActivity.KEY_ACTION));
        runFor(2000);
        // After two seconds of traffic sampling, the download speed suffix has been filled in.
        assertFalse(((TextView) home.findViewById(R.id.tvDownloadSpeedSuffix)).getText().toString().isEmpty());

        home.findViewById(R.id.btnConnect).performClick();
        // While connected, the button opens a confirm dialog instead of disconnecting at once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.action_ok_btn).performClick();
        runFor(100);
        assertEquals(ConnectionState.DISCONNECTING, ConnectionManager.getState());
        runFor(1500);
        assertEquals(ConnectionState.DISABLED, ConnectionManager.getState());
        assertEquals("action_stop", nextStarted(home, ConnReportActivity.class).getStringExtra(ConnReportActivity.KEY_ACTION));
    }

    @Test
    public void successRatingIsOfferedOnceWhereThePlayStoreIs() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // With the store package installed and no permission prompt, the first success offers a
        // rating.
        shadowOf(app.getPackageManager()).installPackage(store);
        ShadowVpnService.setPrepareResult(null);
        AppSession.getInstance().setProtocols(Arrays.asList("VProxy"));
        AppSession.getInstance().setCurrentLocation(location("1", node(peer.getLocalPort())));
        MainActivity home = home();
        home.findViewById(R.id.btnConnect).performClick();
        startEngine();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateFeedbackDialog && rate.isShowing());
        // The report screen is held back while the rating dialog shows, and it opens with the
        // start action once the dialog is cancelled.
        assertNull(nextStarted(home, ConnReportActivity.class));
        rate.findViewById(R.id.action_cancel_btn).performClick();
        assertEquals("action_start", nextStarted(home, ConnReportActivity.class).getStringExtra(ConnReportActivity.KEY_ACTION));
        // The stored flag keeps the rating from being offered again.
        assertTrue(AdStorage.getBoolean("has_show_first_conn_rate", false));
    }

    @Test
    public void failedConnectOpensTheFailedScreenAndTheRetryPicksTheNextFreeLocation() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        int closed = peer.getLocalPort();
        peer.close();
        AppSession.getInstance().setProtocols(Arrays.asList("VProxy"));
        // Location "1" has no nodes, so the click moves the connect on to the next free location,
        // "2", within 100 ms.
        LocationBean empty = location("1");
        LocationBean next = location("2", node(closed));
        AppSession.getInstance().setCurrentLocation(empty);
        MainActivity home = home();
        home.findViewById(R.id.btnConnect).performClick();
        runFor(100);
        assertSame(next, AppSession.getInstance().getCurrentLocation());

        startEngine();
        runFor(24000); // the refused connect ends when the attempt times out
        // The failed screen is opened for a result so that its choice returns to home.
        ShadowActivity.IntentForResult failed = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ConnFailedActivity.class.getName(), failed.intent.getComponent().getClassName());
        ConnFailedActivity screen = Robolectric.buildActivity(ConnFailedActivity.class, failed.intent).setup().get();
        screen.findViewById(R.id.btn_failed_try_again).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("action_try_again", shadowOf(screen).getResultIntent().getAction());

        // Passing the try-again result back to home starts a new connect at once.
        shadowOf(home).receiveResult(failed.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        runFor(100);
        assertEquals(ConnectionState.CONNECTING, ConnectionManager.getState());
    }

    @Test
    public void modePickerSavesTheChoiceAndIsLockedWhileConnecting() {
        AppSession.getInstance().setProtocols(Arrays.asList("SLProxy", "VProxy"));
        AppSession.getInstance().setCurrentLocation(location("1", node(peer.getLocalPort())));
        MainActivity home = home();
        RecyclerView modes = home.findViewById(R.id.recycler_view);
        // The picker lists one more item than there are protocols, so position 2 is the second
        // protocol, VProxy.
        assertEquals(3, modes.getAdapter().getItemCount());
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("VProxy", AdStorage.getString(ConnectionManager.MODE_KEY));
        // Picking one protocol stores it and sets the SINGLE mode.
        assertEquals(ConnectMode.SINGLE, ConnectionManager.getInstance().getMode());

        ConnectionManager.getInstance().startConnect();
        runFor(100);
        // While connecting the picker is locked: clicking position 1 leaves the saved mode as
        // VProxy, and the engine started is still ProxyService.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("VProxy", AdStorage.getString(ConnectionManager.MODE_KEY));
        runFor(1000);
        assertEquals(ProxyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void updateDialogsShowOnStoredValuesOnly() {
        home();
        // With no stored values, opening home shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        AdStorage.putInt("key_suggest_version_2455", 5);
        MainActivity home = home();
        // A stored suggest version shows the rate-feedback dialog, whose OK button opens the
        // market page for this package.
        Dialog suggest = ShadowDialog.getLatestDialog();
        assertTrue(suggest instanceof RateFeedbackDialog && suggest.isShowing());
        suggest.findViewById(R.id.action_ok_btn).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        MMKV.mmkvWithID(TlsPlusManager.getDataKey(app)).encode("key_app_update_config",
                "{\"appStatus\":1,\"appConfig\":{\"packageName\":\"org.other.app\"}}");
        // With status 1 for another package, home shows the force update dialog.
        AdStorage.putInt("key_suggest_version_2455", 1);
        ForceUpdateDialog force = home().getForceUpdateDialog();
        assertTrue(force != null && force.isShowing());

        // The cache is cleared first; otherwise the earlier status-1 config would still be used
        // after status 0 is stored.
        AppHelpers.updateConfig = null;
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(app)).encode("key_app_update_config", "{\"appStatus\":0}");
        assertNull(home().getForceUpdateDialog());
    }

    @Test
    public void forceUpdateDialogIsNotStackedOnEachResume() {
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(app)).encode("key_app_update_config",
                "{\"appStatus\":1,\"appConfig\":{\"packageName\":\"org.other.app\"}}");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ForceUpdateDialog first = home.get().getForceUpdateDialog();
        // On resume the earlier dialog is dismissed and a new one shown, so only one ever shows.
        home.pause().resume();
        assertFalse(first.isShowing());
        assertTrue(home.get().getForceUpdateDialog().isShowing());
    }

    @Test
    public void homeFetchesRemoteConfigAndItsButtonsAct() {
        EventBus.getDefault().register(this);
        MainActivity home = home();
        runFor(100);
        EventBus.getDefault().unregister(this);
        // Exactly one remote config update was posted for the one home opened while registered.
        assertEquals(1, rcUpdates.size());

        // The error report layout stays hidden until a failed connect is counted; with a count of
        // 1 its button sends an ACTION_SEND intent.
        assertEquals(View.GONE, home.findViewById(R.id.report_error_layout).getVisibility());
        home.findViewById(R.id.btnShareApp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.btnPremium).performClick();
        assertEquals(BillingClientActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AdStorage.putInt("pref_connect_failed_count", 1);
        home = home();
        home.findViewById(R.id.btn_report_error).performClick();
        runFor(100);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksForARatingUntilFiveStarsAndClosingTheDialogLeaves() {
        MainActivity home = home();
        home.getOnBackPressedDispatcher().onBackPressed();
        // Closing the first back dialog finishes home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(home.isFinishing());

        home = home();
        home.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof RateAppDialog);
        exit.findViewById(R.id.ivStar5).performClick();
        // Runs ten 10 ms frames so the dialog's work after the star click, posted to the looper,
        // completes.
        for (int frame = 0; frame < 10; frame++) {
            runFor(10);
        }
        home = home();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
        // After five stars, back finishes home straight away and no new dialog is shown, so the
        // latest dialog is still the old one.
        assertSame(exit, ShadowDialog.getLatestDialog());
    }
}
