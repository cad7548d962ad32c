/*
 * Drives ConnectionManager through connect, cancel, timeout, refusal and broadcast-driven state
 * changes, using a loopback ServerSocket as the proxy server and a local AppServer that collects
 * reported sessions. Each test picks a location through AppSession and starts the connect. It then
 * advances the paused main looper with runFor, so timed steps fire in a fixed order. The test
 * plays the host by building ProxyService from the intent the manager started. setUp points the
 * API base URL at the AppServer before any connect so reports land in server.reports, and
 * registers on EventBus; tearDown undoes both.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bumptech.glide.AppHelpers;
import com.free.connect.ProxyService;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.bean.NodeBean;
import com.mirarex.vpn.allconnect.event.AppEvent;
import com.mirarex.vpn.tls.TlsPlusManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AdStorage;
import app.traffic.SpeedSnapshot;
import app.traffic.TrafficListener;
import app.traffic.TrafficMonitor;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import appserver.AppServer;
import session.AppSession;

public class ConnectionTest extends AppTestBase {
    /**
     * Type codes of every AppEvent posted while the test is registered, in arrival order; the
     * subscriber uses the default thread mode, so entries are added on the posting thread.
     */
    private final List<Integer> events = new ArrayList<>();
    private AppServer server;
    /**
     * Never accepts, but the kernel completes handshakes into its backlog of 50, so a connect to
     * its port succeeds while the socket is open and is refused once it is closed.
     */
    private ServerSocket peer;
    private Application app;

    @Subscribe
    public void onEvent(AppEvent event) {
        events.add(event.type);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new AppServer();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the listener
        // local.
        peer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Must be stored before any connect so that connect and disconnect reports go to the local
        // server.
        AdStorage.putString("key_api_base_url", server.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.close();
        peer.close();
    }

    /**
     * Uses port 8443, where the tests that call this overload do not rely on anything answering.
     */
    private static NodeBean node(String host) {
        return node(host, 8443);
    }

    private static NodeBean node(String host, int port) {
        NodeBean node = new NodeBean();
        node.setHost(host);
        node.setServerId("s-" + host);
        node.setLocationName("Frankfurt");
        node.setCountry("DE");
        node.getPortMap().put("VProxy", port);
        return node;
    }

    private static void chooseLocation(NodeBean... nodes) {
        LocationBean location = new LocationBean();
        location.setLocationName("Frankfurt");
        location.setNodes(Arrays.asList(nodes));
        AppSession.getInstance().setCurrentLocation(location);
        AppSession.getInstance().setProtocols(Arrays.asList("VProxy"));
    }

    /**
     * Runs every main-looper task due within the window without real time passing, so anything
     * measured by the wall clock also needs Thread.sleep.
     */
    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The server records reports on its own threads, so this polls every 20 ms for up to 5 s of
     * real time; it returns whatever arrived, so with fewer than count reports a later get can
     * throw.
     */
    private List<String> waitForReports(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (server.reports.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return server.reports;
    }

    /** Connects to 127.0.0.1:port through the connection and the started ProxyService. */
    private ServiceController<ProxyService> connect(int port) {
        chooseLocation(node("127.0.0.1", port));
        ConnectionManager.getInstance().startConnect();
        // After 100 ms the manager is CONNECTING but has not yet asked for the engine; the start
        // intent only appears after the further second below.
        runFor(100);
        assertEquals(ConnectionState.CONNECTING, ConnectionManager.getState());

        runFor(1000);
        // getNextStartedService consumes the intent, so a second connect in one test reads a fresh
        // one.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("127.0.0.1", start.getStringExtra(ProxyService.KEY_SERVER_IP));
        assertEquals(String.valueOf(port), start.getStringExtra(ProxyService.KEY_SERVER_PORT));
        // Started services are not run on their own here, so the service is created and given
        // onStartCommand with start id 1, as the host would.
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class, start).create().startCommand(0, 1);
        runFor(100);
        return service;
    }

    @Test
    public void uproxyConnectReachesConnectedAndDisconnectReachesDisabled() throws Exception {
        ServiceController<ProxyService> service = connect(peer.getLocalPort());
        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());
        assertTrue(service.get().connectedSuccess);
        List<SpeedSnapshot> samples = new ArrayList<>();
        // Added only after CONNECTED; two seconds of looper time must yield at least two
        // snapshots.
        TrafficMonitor.getInstance().listeners.add(new TrafficListener() {
            @Override
            public void onSpeedChanged(String download, String upload) {
            }

            @Override
            public void onSnapshot(SpeedSnapshot snapshot) {
                samples.add(snapshot);
            }
        });
        runFor(2000);
        assertTrue(samples.size() >= 2);

        Thread.sleep(1100); // a session is reported from one second of real time on
        ConnectionManager.disconnect();
        runFor(100);
        assertEquals(ConnectionState.DISCONNECTING, ConnectionManager.getState());
        runFor(1000);
        assertEquals(ConnectionState.DISABLED, ConnectionManager.getState());
        // Three more seconds after DISABLED must add no snapshot, which shows the monitor stopped
        // with the connection.
        int sampled = samples.size();
        runFor(3000);
        assertEquals(sampled, samples.size());

        // The connect report comes first and the disconnect report second, so the index checks
        // below depend on that order.
        List<String> reports = waitForReports(2);
        assertTrue(reports.toString(), reports.get(0).startsWith("connect "));
        assertTrue(reports.get(0), reports.get(0).contains("\"conn_result\":\"1\""));
        assertTrue(reports.get(0), reports.get(0).contains("\"con_protocol\":\"VProxy\""));
        assertTrue(reports.toString(), reports.get(1).startsWith("disconnect "));
    }

    @Test
    public void cancelWithinTheFirstSecondTakesTheEngineStartBack() {
        chooseLocation(node("127.0.0.1", peer.getLocalPort()));
        ConnectionManager.getInstance().startConnect();
        // At 500 ms the start intent has not been sent yet, since connect() only sees it after
        // about 1100 ms.
        runFor(500);
        ConnectionManager.cancelConnecting();
        runFor(2000);
        // Drains every started-service intent; none may carry a server IP, so the engine was never
        // started toward the node.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNull(started.getStringExtra(ProxyService.KEY_SERVER_IP));
        }
        assertEquals(ConnectionState.DISABLED, ConnectionManager.getState());
    }

    @Test
    public void aSavedModeThatTheListNoLongerHoldsConnectsAsAuto() {
        // The saved mode names a protocol absent from the VProxy-only list, and the connect must
        // still reach CONNECTED.
        AdStorage.putString(ConnectionManager.MODE_KEY, "SLProxy");
        connect(peer.getLocalPort());
        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());
    }

    @Test
    public void serverThatRefusesFailsTheConnect() throws Exception {
        int port = peer.getLocalPort();
        // Closing frees the port with nothing listening, so the engine's connect is refused.
        peer.close();
        ServiceController<ProxyService> service = connect(port);
        assertTrue(!service.get().connectedSuccess);
        assertTrue(ConnectionManager.getState() != ConnectionState.CONNECTED);
        String report = waitForReports(1).get(0);
        assertTrue(report, report.contains("\"conn_result\":\"0\"") && report.contains("connect failed"));
    }

    @Test
    public void connectThatNeverAnswersTimesOutAfter24sAndRetriesThenFails() throws Exception {
        // Both nodes use port 8443. The first is started at 1000 ms and is still CONNECTING at
        // 23900 ms. By 24100 ms it is SELECTING, so the timeout falls about 24 s after the start.
        // The second node follows three seconds later.
        chooseLocation(node("127.0.0.1"), node("127.0.0.2"));
        ConnectionManager.getInstance().startConnect();
        runFor(1000);
        assertEquals("127.0.0.1", shadowOf(app).getNextStartedService().getStringExtra(ProxyService.KEY_SERVER_IP));

        runFor(22900);
        assertEquals(ConnectionState.CONNECTING, ConnectionManager.getState());
        runFor(200);
        assertEquals(ConnectionState.SELECTING, ConnectionManager.getState());
        runFor(2000);
        assertEquals(ConnectionState.CONNECTING, ConnectionManager.getState());
        runFor(1000);
        assertEquals("127.0.0.2", shadowOf(app).getNextStartedService().getStringExtra(ProxyService.KEY_SERVER_IP));
        // No failure event yet, because a second node was still left to try after the first
        // timeout.
        assertTrue(events.isEmpty() || !events.contains(AppEvent.EVENT_CONNECT_FAILED));

        runFor(24000);
        assertTrue(events.contains(AppEvent.EVENT_CONNECT_FAILED));
        // The failure counter is 1, so one failed connect counts once however many nodes it tried.
        assertEquals(1, AdStorage.getInt("pref_connect_failed_count", 0));
        assertNull(shadowOf(app).getNextStartedService());
        String reports = waitForReports(2).toString();
        assertTrue(reports, reports.contains("\"conn_index\":\"0\"") && reports.contains("\"conn_index\":\"1\""));
        // Splitting on the marker yields one more piece than there are matches because the list
        // text ends with "]", e.g. two matches give three pieces.
        assertEquals(reports, 2, reports.split("\"error_msg\":\"timeout\"").length - 1);
    }

    @Test
    public void stateBroadcastsChangeTheConnectionState() {
        ConnectionManager manager = ConnectionManager.getInstance();
        // The service is created without a start command; setting connectedSuccess makes the
        // state-check broadcast report a live connection.
        ServiceController<ProxyService> service = Robolectric.buildService(ProxyService.class).create();
        service.get().connectedSuccess = true;
        // Each broadcast is limited to this package and delivered on the main looper, so
        // runFor(100) is needed before the state is read.
        app.sendBroadcast(new Intent("com.vpn.check.state").setPackage(app.getPackageName()));
        runFor(100);
        assertEquals(ConnectionState.CONNECTED, manager.currentState);

        app.sendBroadcast(new Intent("action_update_uproxy_state").putExtra("code", -10).setPackage(app.getPackageName()));
        runFor(100);
        assertEquals(ConnectionState.DISABLED, ConnectionManager.getState());

        // Status 3 from the box engine sets CONNECTED and the boxConnected flag, even right after
        // the code -10 broadcast set DISABLED.
        app.sendBroadcast(new Intent("box_update_state").putExtra("status", 3).setPackage(app.getPackageName()));
        runFor(100);
        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());
        assertTrue(manager.boxConnected);

        app.sendBroadcast(new Intent("com.vpn.stop").setPackage(app.getPackageName()));
        runFor(100);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void splitTunnelLists() {
        // With both flags unset the bypass list holds the given package, the Google services
        // package and the app itself; setting both flags removes the last two.
        List<String> bypass = AppHelpers.getBypassApps();
        assertTrue(bypass.containsAll(Arrays.asList("com.utorrent.client", "com.google.android.gms", app.getPackageName())));
        AdStorage.putBoolean("key_pg", true);
        AdStorage.putBoolean("key_ps", true);
        bypass = AppHelpers.getBypassApps();
        assertTrue(bypass.contains("com.utorrent.client"));
        assertTrue(!bypass.contains("com.google.android.gms") && !bypass.contains(app.getPackageName()));

        // The allow list is stored comma-separated with a trailing comma, and parsing yields two
        // entries and no empty one, followed by the two packages shown.
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(app)).encode("key_allow_app_list_2455", "org.a,org.b,");
        assertEquals(Arrays.asList("org.a", "org.b", "com.google.android.gms", app.getPackageName()), AppHelpers.getAllowedApps());
    }

    @Test
    public void connectHandsTheSplitTunnelListsToTheVpnBuilder() {
        // Only installed packages reach the builder: the disallowed list keeps the first package
        // and the app but drops the uninstalled services package, and org.b is missing from the
        // allowed list.
        for (String pkg : Arrays.asList("com.utorrent.client", "org.a")) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ServiceController<ProxyService> service = connect(peer.getLocalPort());
        assertEquals(Arrays.asList("com.utorrent.client", app.getPackageName()), ShadowVpnBuilder.lastDisallowed);
        assertTrue(ShadowVpnBuilder.lastAllowed.isEmpty());

        ConnectionManager.disconnect();
        // Disconnects and destroys the service so the second connect builds a new ProxyService.
        runFor(3000);
        service.destroy();
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(app)).encode("key_allow_app_list_2455", "org.a,org.b,");
        // With an allow list stored it takes precedence, so only allowed packages are passed and
        // nothing is disallowed.
        connect(peer.getLocalPort());
        assertEquals(Arrays.asList("org.a"), ShadowVpnBuilder.lastAllowed);
        assertTrue(ShadowVpnBuilder.lastDisallowed.isEmpty());
    }
}
