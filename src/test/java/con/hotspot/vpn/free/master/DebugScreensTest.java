/*
 * Opens each debug screen through a full activity lifecycle and checks that its controls write the
 * stored values the rest of the app reads back. These cover the ad test switch, the user country,
 * the saved mode, the cache status text and the target host. One test runs a full test connect
 * from AdvActivity through VPNService against a local HTTP server that answers 204 and a loopback
 * TCP listener. Waiting mixes looper idling with real sleeps where the code under test uses the
 * wall clock or background threads.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.mirarex.vpn.ads.debug.AdsCacheStatusActivity;
import com.mirarex.vpn.allconnect.debug.DebugInfoActivity;
import com.mirarex.vpn.allconnect.logger.MudInfoActivity;
import com.mirarex.vpn.free.master.adv.AdvActivity;
import com.mirarex.vpn.tls.TlsPlusManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ads.AdInfo;
import app.settings.AdStorage;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import io.nekohasekai.sfa.bg.VPNService;
import tracking.Tracker;

public class DebugScreensTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so views exist and their listeners are attached
        // before the test touches them.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    @Test
    public void debugInfoSwitchesWriteWhatTheCodeReads() {
        AdInfo info = new AdInfo();
        info.id = "own-unit";
        info.mNetwork = "admob";
        info.mType = "int";
        DebugInfoActivity screen = open(DebugInfoActivity.class);

        screen.findViewById(R.id.switch_load_test_ads).performClick();
        // With the switch on, getAdUnitId ignores the unit's own id and returns the fixed test
        // unit.
        assertEquals("ca-app-pub-3940256099942544/8691691433", info.getAdUnitId());
        ((EditText) screen.findViewById(R.id.et_user_country)).setText(" de ");
        // The text alone takes effect: " de " is read back trimmed and upper-cased as "DE".
        assertEquals("DE", Tracker.getCountryCode());

        AdStorage.putString("pref_last_connect_success_mode_key_3", "VProxy");
        screen.findViewById(R.id.btn_clear_mode).performClick();
        // Clearing removes the key entirely rather than storing an empty value.
        assertFalse(AdStorage.prefs().contains("pref_last_connect_success_mode_key_3"));
        screen.findViewById(R.id.btn_debug_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsCacheStatusShowsBothPlacesEachSecond() throws Exception {
        TextView result = open(AdsCacheStatusActivity.class).findViewById(R.id.tvResult);
        String first = result.getText().toString();
        // On first render both placements are listed as loading.
        assertTrue(first, first.contains("vpn_qidong\nloading") && first.contains("vpn_shouye2\nloading"));
        Thread.sleep(1000); // the status names its fetch time to the second, in real time
        // One second of looper time lets the once-a-second refresh run, so the text must differ
        // from the first render.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, result.getText().toString());
    }

    @Test
    public void advTestConnectReachesConnectedThroughTheBoxEngine() throws Exception {
        // Answers every path with 204 and no body (length -1); the same server serves as the box
        // test URL and the API base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        ServiceController<VPNService> service = null;
        // Closed by try-with-resources; it never accepts, and the kernel completes handshakes into
        // its backlog.
        try (ServerSocket peer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            String local = "http://127.0.0.1:" + server.getAddress().getPort();
            AdStorage.putString("key_box_test_url", local + "/generate_204");
            AdStorage.putString("key_api_base_url", local);
            // A zero delay lets the test connect begin without waiting.
            MMKV.mmkvWithID(TlsPlusManager.getDataKey(RuntimeEnvironment.getApplication())).encode("test_delay_seconds", 0L);
            String vmess = "{\"add\":\"127.0.0.1\",\"port\":\"" + peer.getLocalPort() + "\",\"id\":\"1fd84ef4-6c9f-49fd-bfc6-2eecccccf10d\",\"aid\":\"0\",\"ps\":\"local\"}";
            // The link is the scheme followed by the base64 of the JSON config; NO_WRAP keeps it
            // on one line.
            AdStorage.putString("key_test_v_config", "vmess://" + Base64.encodeToString(vmess.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

            AdvActivity screen = open(AdvActivity.class);
            screen.binding.btnStartConn.performClick();
            ShadowActivity.IntentForResult permission = shadowOf(screen).getNextStartedActivityForResult();
            // Answers the VPN permission request with RESULT_OK, as if the user had allowed it.
            shadowOf(screen).receiveResult(permission.intent, Activity.RESULT_OK, null);
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The test builds the service itself from the intent the screen started.
            service = Robolectric.buildService(VPNService.class, start).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            // The engine works on its own threads, so this polls for up to 10 s of real time,
            // idling the main looper each round so posted state changes are applied.
            while (ConnectionManager.getState() != ConnectionState.CONNECTED && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(ConnectionState.CONNECTED, ConnectionManager.getState());
            assertEquals("Connected", screen.binding.btnStartConn.getText().toString());
            assertTrue(screen.binding.tvRequestLog.getText().toString().contains("connected, can start test"));
        } finally {
            // Runs even when an assertion fails, so the service and the HTTP server do not outlive
            // the test.
            if (service != null) service.destroy();
            server.stop(0);
        }
    }

    @Test
    public void mudInfoSavesTheChosenHost() {
        MudInfoActivity screen = open(MudInfoActivity.class);
        assertTrue(screen.binding.tvCfHostList.getText().toString().contains("cf9.host = "));
        screen.binding.etTargetHost.setText(" 127.0.0.1 ");
        // The host is trimmed and saved as the text changes, with no separate save step.
        assertEquals("127.0.0.1", AdStorage.getString("key_specify_host", ""));
    }
}
