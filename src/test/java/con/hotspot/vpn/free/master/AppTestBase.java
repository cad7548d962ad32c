package con.hotspot.vpn.free.master;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import com.mirarex.vpn.free.master.app.App;
import com.mirarex.vpn.free.master.main.MainActivity;

import admanager.AdManager;
import app.settings.SettingsHolder;
import app.startup.ServerLoader;
import app.traffic.TrafficMonitor;
import app.vpn.connection.ConnectionManager;
import app.utils.AppContext;
import appshell.BaseApplication;
import session.AppSession;
import tracker.ActivityTracker;
import util.DiskCache;

/**
 * Runs a test under Robolectric with the app's own Application. Robolectric makes a new App for
 * each test in one process, so the process-wide state that App.onCreate sets once is cleared after
 * each test, and a log flush of an earlier test's App that finds none may have set it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void useThisTestsApp() {
        // Each test gets a new App; without this, AppContext would still point at the App of the
        // test before.
        AppContext.application = RuntimeEnvironment.getApplication();
        // The AdMob stand-in fills no ad unless a test says so (AdsTest).
        com.google.android.gms.ads.AdRequest.fill = false;
    }

    /** The host's part of the process start: the app's androidx-startup provider starts the process lifecycle. */
    protected static void startProcessLifecycle() {
        // The authority is the app id followed by ".androidx-startup", the form that androidx
        // startup registers its provider under.
        Robolectric.setupContentProvider(InitializationProvider.class, "con.hotspot.vpn.free.master.androidx-startup");
    }

    /** The process lifecycle is one per process: the screens a test started stop, and it is back to created. */
    protected static void stopScreens(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // ProcessLifecycleOwner sends pause and stop only after a 700 ms delay, so the looper must
        // pass that much time before the lifecycle is back to created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @After
    public void clearProcessState() throws Exception {
        // This test's App leaves the process lifecycle, and the next provider starts it for the next App.
        App app = (App) RuntimeEnvironment.getApplication();
        // If these observers stayed, the next test's process lifecycle events would also reach the
        // old App's managers.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app.lifecycleManager);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app.dataManager);
        // AppInitializer keeps one instance per process; clearing it lets the next provider run
        // the initializers again for the new App.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        // Picasso keeps the instance built for the old App until this field is cleared.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        AppContext.application = null;
        AppContext.activities.clear();
        // A screen left started would otherwise carry its count into the next test, which expects
        // 1 after one start.
        BaseApplication.startedActivityCount = 0;
        ServerLoader.instance = null;
        MainActivity.updateManager = null;
        ConnectionManager.instance = null;
        TrafficMonitor.instance = null;
        SettingsHolder.instances.clear();
        // Each of these classes keeps its single object in a private static field named instance,
        // so reflection is used to reach it.
        for (Class<?> single : new Class<?>[] {AppSession.class, AdManager.class, ActivityTracker.class, DiskCache.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The screens of a test stay subscribed to the default bus: the next test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
