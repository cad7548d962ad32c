/*
 * Runs the sing-box engine through BoxService and VPNService against local endpoints: an HTTP
 * server that answers 204 for the connection test, and a bare listening socket used as the vless
 * server. Each test starts the box, either directly in startBox or through ConnectionManager, then
 * builds VPNService from the start intent. Every box_update_state broadcast adds its status and
 * msg to states and messages, so whole sequences can be asserted in order. waitForState polls
 * until a given status appears. Closing the socket makes the dial fail, and stopping the HTTP
 * server makes the connection test fail.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.mirarex.vpn.tls.TlsPlusManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.settings.AdStorage;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.bean.NodeBean;
import session.AppSession;
import go.Seq;
import io.nekohasekai.libbox.CommandServer;
import io.nekohasekai.sfa.bg.BoxService;
import io.nekohasekai.sfa.bg.VPNService;

public class BoxEngineTest extends AppTestBase {
    private static final String TUN_CONFIG = "{\"inbounds\":[{\"type\":\"tun\",\"inet4_address\":\"172.19.0.1/30\","
            + "\"auto_route\":true}],\"outbounds\":[{\"type\":\"vless\",\"server\":\"127.0.0.1\",\"server_port\":%d},"
            + "{\"type\":\"direct\"}]}";

    private final List<Integer> states = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 records a broadcast that carries no status extra.
            states.add(intent.getIntExtra("status", -1));
            messages.add(intent.getStringExtra("msg"));
        }
    };
    private HttpServer server;
    private ServerSocket peer;
    private ServiceController<VPNService> service;

    @Before
    public void setUp() throws Exception {
        // The connection test asks a tiny server on 127.0.0.1 that answers 204.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // Port 0 picks a free port, with a backlog of 50.
        peer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AdStorage.putString("key_box_test_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204");
        store().encode("test_delay_seconds", 0L);
        // Registered as not exported, so only broadcasts from the app itself arrive.
        ContextCompat.registerReceiver(RuntimeEnvironment.getApplication(), receiver,
                new IntentFilter("box_update_state"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        // Destroying the service stops any running box before the next test. Closing an already
        // closed peer socket is harmless.
        if (service != null) service.destroy();
        server.stop(0);
        try { peer.close(); } catch (IOException ignored) { }
    }

    private String config() {
        return String.format(TUN_CONFIG, peer.getLocalPort());
    }

    private static MMKV store() {
        // The box config is kept in the MMKV store named by TlsPlusManager.getDataKey, the same
        // one the service reads it from.
        return MMKV.mmkvWithID(TlsPlusManager.getDataKey(RuntimeEnvironment.getApplication()));
    }

    /** BoxService.start() asks for the VPN service; the host creates it and hands it the start. */
    private void startBox(String config) {
        store().encode("key_cur_box_config", config);
        BoxService.start();
        // Robolectric records started services instead of running them, so the test builds
        // VPNService from that intent and delivers the start command itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VPNService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(VPNService.class, intent).create().startCommand(0, 1);
    }

    private void waitForState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of real time and returns even if the status never arrives, leaving
        // the list assert to fail. The final idle delivers broadcasts sent just as the loop ended.
        while (!states.contains(state) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boxConnectThroughTheConnectionReachesConnectedAndDisconnectReachesDisabled() throws Exception {
        // A location with one node whose SLProxy protocol carries the tun config, so the
        // connection uses this node and config.
        NodeBean node = new NodeBean();
        node.setHost("127.0.0.1");
        node.getProtocolConfigMap().put("SLProxy", config());
        node.getSingboxPortMap().put("SLProxy", 443);
        LocationBean location = new LocationBean();
        location.setNodes(Arrays.asList(node));
        AppSession.getInstance().setCurrentLocation(location);
        AppSession.getInstance().setProtocols(Arrays.asList("SLProxy"));

        ConnectionManager.getInstance().startConnect();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(VPNService.class, intent).create().startCommand(0, 1);
        waitForState(3);
        assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());

        ConnectionManager.disconnect();
        // Advancing 600 ms of looper time lets any delayed main-thread steps of the disconnect run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitForState(0);
        // The whole status sequence from start to stop, in order.
        assertEquals(Arrays.asList(1, 2, 3, 5, 0), states);
        assertEquals(ConnectionState.DISABLED, ConnectionManager.getState());
    }

    @Test
    public void failedConnectionTestReportsFailure() throws Exception {
        // With the HTTP server stopped, the connection test gets no answer and its message reads
        // test_timeout.
        server.stop(0);
        startBox(config());
        waitForState(4);
        assertEquals(Arrays.asList(1, 2, 4), states);
        assertEquals("test_timeout", messages.get(2));
    }

    /** The command servers that the engine still holds (go.Seq's table of live engine objects). */
    private static long liveCommandServers() throws Exception {
        // Reads go.Seq's private refs map under the Seq class lock and counts the values that are
        // CommandServer objects.
        Field refs = Seq.class.getDeclaredField("refs");
        refs.setAccessible(true);
        synchronized (Seq.class) {
            return ((Map<?, ?>) refs.get(null)).values().stream().filter(o -> o instanceof CommandServer).count();
        }
    }

    @Test
    public void failedStartClosesItsCommandServer() throws Exception {
        // Counted before the start, so an equal count afterwards shows the failed start released
        // its command server.
        long before = liveCommandServers();
        peer.close();
        startBox(config());
        waitForState(0);
        assertEquals(Arrays.asList(1, 0), states);
        assertEquals(before, liveCommandServers());
    }

    @Test
    public void badConfigOrUnreachableServerStopsTheBox() throws Exception {
        // An unparsable config stops at once, and its second message starts with decode config.
        startBox("not a config");
        waitForState(0);
        assertEquals(Arrays.asList(1, 0), states);
        assertTrue(messages.get(1), messages.get(1).startsWith("decode config"));

        service.destroy();
        // states is cleared but messages is not, so the second run's stop message is
        // messages.get(3).
        states.clear();
        peer.close();
        startBox(config());
        waitForState(0);
        assertEquals(Arrays.asList(1, 0), states);
        // The dial error names the closed socket's address and port.
        assertTrue(messages.get(3), messages.get(3).contains("dial 127.0.0.1:" + peer.getLocalPort()));
    }
}
