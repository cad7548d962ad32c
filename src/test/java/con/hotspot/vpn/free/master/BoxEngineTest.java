package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AdStorage;
import io.nekohasekai.sfa.bg.BoxService;
import io.nekohasekai.sfa.bg.VPNService;

@Config(shadows = {BoxEngineTest.ShadowVpnBuilder.class, BoxEngineTest.ShadowTunDescriptor.class})
public class BoxEngineTest extends AppTestBase {
    private static final String TUN_CONFIG = "{\"inbounds\":[{\"type\":\"tun\",\"inet4_address\":\"172.19.0.1/30\","
            + "\"auto_route\":true}],\"outbounds\":[{\"type\":\"direct\"}]}";

    private final List<Integer> states = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            states.add(intent.getIntExtra("status", -1));
            messages.add(intent.getStringExtra("msg"));
        }
    };
    private HttpServer server;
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
        AdStorage.putString("key_box_test_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204");
        store().encode("test_delay_seconds", 0L);
        ContextCompat.registerReceiver(RuntimeEnvironment.getApplication(), receiver,
                new IntentFilter("box_update_state"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        server.stop(0);
    }

    private static MMKV store() {
        return MMKV.mmkvWithID(TlsPlusManager.getDataKey(RuntimeEnvironment.getApplication()));
    }

    /** BoxService.start() asks for the VPN service; the host creates it and hands it the start. */
    private void startBox(String config) {
        store().encode("key_cur_box_config", config);
        BoxService.start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VPNService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(VPNService.class, intent).create().startCommand(0, 1);
    }

    private void waitForState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!states.contains(state) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boxConnectsThenStops() throws Exception {
        startBox(TUN_CONFIG);
        waitForState(3);
        BoxService.stop();
        waitForState(0);
        assertEquals(Arrays.asList(1, 2, 3, 5, 0), states);
    }

    @Test
    public void failedConnectionTestReportsFailure() throws Exception {
        server.stop(0);
        startBox(TUN_CONFIG);
        waitForState(4);
        assertEquals(Arrays.asList(1, 2, 4), states);
        assertEquals("test_timeout", messages.get(2));
    }

    @Test
    public void badConfigStopsTheBox() throws Exception {
        startBox("not a config");
        waitForState(0);
        assertEquals(Arrays.asList(1, 0), states);
        assertTrue(messages.get(1), messages.get(1).startsWith("decode config"));
    }

    /**
     * VpnService.Builder under Robolectric: addAddress and addRoute reach Android's own
     * InetAddress.parseNumericAddress, which the JVM lacks, and establish() returns null. Here
     * the tunnel is a temp file.
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        @RealObject
        private VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            File tun = File.createTempFile("tun", null);
            tun.deleteOnExit();
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    /**
     * Robolectric's own ParcelFileDescriptor shadow and libcore's close reach java.io.FileDescriptor
     * by reflection, which Java 17 refuses here (java.io is not opened to the tests). The tunnel
     * gets a fixed number and is closed through a stream.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class ShadowTunDescriptor {
        @RealObject
        private ParcelFileDescriptor descriptor;

        @Implementation
        protected int getFd() {
            return 100;
        }

        @Implementation
        protected void close() throws IOException {
            new FileInputStream(descriptor.getFileDescriptor()).close();
        }
    }
}
