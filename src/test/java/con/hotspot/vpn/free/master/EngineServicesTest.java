/*
 * Starts FastVpnService and SimpleVpnService straight from intents and checks them end to end
 * against local servers. FastVpnService must carry a packet each way through a TunnelServer, and
 * it must stop when its server sends an address outside the int range. SimpleVpnService is checked
 * through the start, success, error and stop states it broadcasts. The tun is the file
 * ShadowVpnBuilder.lastTun, which both the test and the service write packets into. Every check
 * goes through waitFor, because the engines run on their own threads.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.free.vpn.proxy.master.proxy.FastVpnService;
import com.leaf.and.aleaf.SimpleVpnService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.settings.AdStorage;
import core.VpnStatusManager;
import tunnelserver.TunnelServer;

@Config(shadows = ShadowTunDescriptor.class)
public class EngineServicesTest extends AppTestBase {
    /**
     * Each entry is the state and the error extra joined by a space, e.g. "mud_stopped " for an
     * empty error; a missing extra would show as "null".
     */
    private final List<String> leafStates = new CopyOnWriteArrayList<>();

    /**
     * Makes up to 150 rounds of idling and a 100 ms sleep, about 15 s, then idles once more before
     * asserting, so a condition met on that last idle still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void fastVpnServicePassesAPacketEachWayThroughItsServerAndStops() throws Exception {
        // Command 1 starts the service toward the gateway described in the JSON; the server is
        // closed after the test.
        try (TunnelServer server = new TunnelServer()) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), FastVpnService.class)
                    .putExtra("service_command", 1)
                    .putExtra("service_gateway_json", "{\"server_id\":1,\"ip\":\"127.0.0.1\",\"port\":"
                            + server.port() + ",\"country\":\"US\",\"fake_host\":\"example.com\"}");
            ServiceController<FastVpnService> service =
                    Robolectric.buildService(FastVpnService.class, start).create().startCommand(0, 1);
            // The test waits for both the status manager's state 1 and the service's connected
            // flag before writing to the tun.
            waitFor(() -> VpnStatusManager.getInstance().getState() == 1 && service.get().connected);

            // An echo request from the client's tunnel address to the server's gateway 10.8.0.1.
            int client = service.get().clientIp;
            // The client address is written most significant byte first.
            byte[] ping = {0x45, 0, 0, 32, 0, 1, 0, 0, 64, 1, 0, 0,
                    (byte) (client >> 24), (byte) (client >> 16), (byte) (client >> 8), (byte) client,
                    10, 8, 0, 1, 8, 0, 0, 0, 0, 7, 0, 1, 'p', 'i', 'n', 'g'};
            // Opened in append mode, so the request goes after any earlier content and the
            // service's reply is appended after it, giving 2 × 32 = 64 bytes with the reply at
            // offsets 32 to 64.
            try (FileOutputStream tun = new FileOutputStream(ShadowVpnBuilder.lastTun, true)) {
                tun.write(ping);
            }
            waitFor(() -> ShadowVpnBuilder.lastTun.length() == 2 * ping.length);
            byte[] reply = Arrays.copyOfRange(Files.readAllBytes(ShadowVpnBuilder.lastTun.toPath()), 32, 64);
            assertEquals(0, reply[20]); // echo reply
            // The reply must swap the request's two addresses and carry its last eight bytes back
            // unchanged.
            assertArrayEquals(Arrays.copyOfRange(ping, 16, 20), Arrays.copyOfRange(reply, 12, 16));
            assertArrayEquals(Arrays.copyOfRange(ping, 12, 16), Arrays.copyOfRange(reply, 16, 20));
            assertArrayEquals(Arrays.copyOfRange(ping, 24, 32), Arrays.copyOfRange(reply, 24, 32));
            // The counters are static: exactly the 32-byte request went out, and more than 32
            // bytes came back.
            assertTrue(FastVpnService.sentBytes == 32 && FastVpnService.receivedBytes > 32);

            // Calls onStartCommand directly with command 2 and start id 2 to stop the running
            // service.
            service.get().onStartCommand(new Intent().putExtra("service_command", 2), 0, 2);
            waitFor(() -> VpnStatusManager.getInstance().getState() == 0 && !service.get().connected);
        }
    }

    @Test
    public void fastVpnServiceStopsWhenItsServerGivesAnAddressBeyondTheIntRange() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // 4294967297 exceeds Integer.MAX_VALUE (2147483647), so the first field cannot be read
            // as an int.
            byte[] body = "4294967297,16,1".getBytes(StandardCharsets.US_ASCII);
            // Serves one client at a time: it reads up to 2800 bytes of request, sends the fixed
            // response, then blocks reading until the client sends more or closes. Once the socket
            // closes at the end of the test, accept throws and the thread ends.
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket client = server.accept()) {
                            client.getInputStream().read(new byte[2800]);
                            client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                                    + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                            client.getOutputStream().write(body);
                            client.getInputStream().read(new byte[2800]);
                        }
                    }
                } catch (IOException closed) {
                    // The test is over.
                }
            }).start();
            Intent start = new Intent(RuntimeEnvironment.getApplication(), FastVpnService.class)
                    .putExtra("service_command", 1)
                    .putExtra("service_gateway_json", "{\"server_id\":1,\"ip\":\"127.0.0.1\",\"port\":"
                            + server.getLocalPort() + ",\"country\":\"US\",\"fake_host\":\"example.com\"}");
            ServiceController<FastVpnService> service =
                    Robolectric.buildService(FastVpnService.class, start).create().startCommand(0, 1);
            waitFor(() -> VpnStatusManager.getInstance().getState() == 0 && service.get().stopRequested);
            // The stored error must name the rejected value.
            assertTrue(VpnStatusManager.getInstance().lastError, VpnStatusManager.getInstance().lastError.contains("4294967297"));
        }
    }

    private ServiceController<SimpleVpnService> startLeaf(String link) throws Exception {
        // Binds port 0 to learn a free port, then closes it and stores the number for the service
        // to use.
        try (ServerSocket free = new ServerSocket(0)) {
            AdStorage.putInt("pref_key_mud_free_port", free.getLocalPort());
        }
        AdStorage.putInt("key_check_network", 0);
        // A null prepare result means VPN permission is already granted, so the service does not
        // wait for the user.
        ShadowVpnService.setPrepareResult(null); // the user has allowed the VPN
        // Each call registers another receiver on the same list, so after a second call every
        // broadcast is recorded twice; the contains checks are unaffected.
        ContextCompat.registerReceiver(RuntimeEnvironment.getApplication(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                leafStates.add(intent.getStringExtra("key_state") + " " + intent.getStringExtra("key_error_msg"));
            }
        }, new IntentFilter("con.hotspot.vpn.free.master.ACTION_STATE_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SimpleVpnService.class).putExtra("xxxxoooo", link);
        return Robolectric.buildService(SimpleVpnService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void simpleVpnServiceReachesItsTrojanServerReportsStartedAndStops() throws Exception {
        try (ServerSocket trojan = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ServiceController<SimpleVpnService> service =
                    startLeaf("trojan://pw@127.0.0.1:" + trojan.getLocalPort() + "?sni=example.com&type=tcp");
            // accept waits at most 15 s and throws if the engine never dials.
            trojan.setSoTimeout(15000);
            try (Socket engine = trojan.accept()) {
                // The engine's connection is kept open until the success state arrives.
                waitFor(() -> leafStates.contains("mud_test_success conn success"));
            }
            // The first broadcast is the start with an empty error.
            assertEquals("mud_started ", leafStates.get(0));
            // The protect port is served on loopback only, and the link's first parameter is its sni.
            assertEquals("127.0.0.1", service.get().getServerSocket().getInetAddress().getHostAddress());
            assertEquals("example.com", AdStorage.getString("key_v2rayng_current_sni_2298", ""));

            // The stop action is sent only to this package.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("con.hotspot.vpn.free.master.ACTION_STOP")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
            waitFor(() -> leafStates.contains("mud_stopped "));
        }
    }

    @Test
    public void simpleVpnServiceReportsAStartErrorForABadLink() throws Exception {
        ServerSocket closed = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Closing frees the port, so the link points at a port where nothing listens.
        closed.close();
        ServiceController<SimpleVpnService> service = startLeaf("trojan://pw@127.0.0.1:" + closed.getLocalPort() + "?type=tcp");
        waitFor(() -> leafStates.contains("mud_start_error errorCode = 3"));
        // Destroying the service after a start error still produces the stopped state.
        service.destroy();
        waitFor(() -> leafStates.contains("mud_stopped "));

        // An empty link is rejected as an invalid config.
        startLeaf("");
        waitFor(() -> leafStates.contains("mud_start_error invalid config"));
    }
}
