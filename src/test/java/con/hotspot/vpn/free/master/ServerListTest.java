/*
 * Runs the server-list load against a local AppServer whose address is stored as the API base URL,
 * and listens on the default EventBus for the load's events. Each test sets what the server
 * returns, or shuts it, then starts ServerLoader and waits for the ping-finished event. It then
 * checks AppSession, the stored settings and the event order. A last test checks that a failed
 * ping leaves a location's delay untouched.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AdStorage;
import app.startup.NetworkConfig;
import app.startup.ServerLoader;
import appserver.AppServer;
import session.AppSession;

public class ServerListTest extends AppTestBase {
    /**
     * Event types in arrival order, filled by onEvent once the test has registered itself.
     */
    private final List<Integer> events = new ArrayList<>();
    private AppServer server;

    @Subscribe
    public void onEvent(AppEvent event) {
        events.add(event.type);
    }

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        AdStorage.putString("key_api_base_url", server.url());
        // Unregistering in stopServer keeps this instance from collecting a later test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    private static LocationBean location(int id, String name) {
        LocationBean bean = new LocationBean();
        bean.setLocationId(String.valueOf(id));
        bean.setLocationName(name);
        return bean;
    }

    private void loadAndWait() throws InterruptedException {
        ServerLoader.getInstance().startLoading();
        // Polls for up to 10 seconds, idling the main looper each round so results posted to it
        // are delivered; one last idle after the loop runs anything posted alongside the finish
        // event.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(AppEvent.EVENT_PING_FINISH) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadFillsTheSessionFromTheServer() throws Exception {
        // The server's init payload is shaped before loading so the session can be checked against
        // it.
        server.init.setProtocols(Arrays.asList("VProxy", "SLProxy"));
        server.init.setSuggestVersion(7);
        server.init.getLocation().setFree(Arrays.asList(location(1, "Frankfurt"), location(2, "Tokyo")));
        server.init.getLocation().setVip(Arrays.asList(location(3, "Paris")));

        loadAndWait();

        AppSession session = AppSession.getInstance();
        assertEquals(Arrays.asList("Frankfurt", "Tokyo"),
                Arrays.asList(session.freeLocations.get(0).getLocationName(), session.freeLocations.get(1).getLocationName()));
        assertEquals(1, session.vipLocations.size());
        assertEquals("3", session.vipLocations.get(0).getLocationId());
        assertEquals(Arrays.asList("VProxy", "SLProxy"), session.getProtocols());
        // The current location is an auto-select entry taken from the free list.
        assertTrue(session.getCurrentLocation().isAutoSelect());
        assertTrue(session.freeLocations.contains(session.getCurrentLocation()));
        assertEquals(7, AdStorage.getInt("key_suggest_version_2455", -1));
        assertEquals("api", AdStorage.getString("load_source_2455"));
        assertEquals(Arrays.asList(AppEvent.EVENT_START_REFRESH, AppEvent.EVENT_PING_FINISH), events);
        assertFalse(session.loading);
        assertTrue(NetworkConfig.initialized);
    }

    @Test
    public void failedLoadTakesTheFailurePath() throws Exception {
        // With the server shut, loading fails, yet the same start and finish events arrive, so the
        // wait still ends promptly.
        server.close();

        loadAndWait();

        AppSession session = AppSession.getInstance();
        assertTrue(session.freeLocations.isEmpty());
        assertTrue(session.vipLocations.isEmpty());
        assertNull(session.getCurrentLocation());
        assertNull(AdStorage.getString("load_source_2455"));
        assertEquals(Arrays.asList(AppEvent.EVENT_START_REFRESH, AppEvent.EVENT_PING_FINISH), events);
        assertFalse(ServerLoader.getInstance().loading);
    }

    @Test
    public void pingRule() {
        LocationBean bean = location(1, "Nowhere");
        // .invalid is a reserved top-level name that never resolves, so the ping returns false and
        // the earlier delay of 42 is kept.
        bean.setPingAddr("no-such-host.invalid");
        bean.setDelay(42);
        assertFalse(NetworkConfig.pingLocation(bean));
        assertEquals(42, bean.getDelay());
    }
}
