/*
 * Checks the home screen's update prompt using Play Core's FakeAppUpdateManager, installed through
 * the static MainActivity.updateManager before each activity is built. One test restarts the
 * screen to show that the prompt is rate-limited by a timestamp kept in AdStorage. The other walks
 * a flexible update through download progress, a log line and the restart action that installs it.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.mirarex.vpn.free.master.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.settings.AdStorage;
import app.utils.AppInfo;
import logreport.FeedbackReporter;

/** The home screen's in-app update check, against Play Core's own test manager. */
public class InAppUpdateTest extends AppTestBase {
    private FakeAppUpdateManager store;

    @Before
    public void offerUpdate() {
        store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Offering a version code one above the running app's makes the fake report an update as
        // available.
        store.setUpdateAvailable(AppInfo.getVersionCode() + 1);
        MainActivity.updateManager = store;
    }

    @Test
    public void checksAtMostOncePerInterval() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets the update check's callbacks run, which puts up the fake's confirmation
        // dialog; the time of that check is then read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isConfirmationDialogVisible());
        long checked = AdStorage.getLong("key_last_show_force_update", 0L);
        store.userRejectsUpdate();

        home.stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isConfirmationDialogVisible());
        assertEquals(checked, AdStorage.getLong("key_last_show_force_update", 0L));

        // Moving the last check back 13 hours (46,800,000 ms) makes the next start prompt again,
        // so the interval is at most 13 hours yet longer than the gap between the first two
        // starts.
        AdStorage.putLong("key_last_show_force_update", System.currentTimeMillis() - 13 * 3600_000L);
        home.stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isConfirmationDialogVisible());
    }

    @Test
    public void flexibleUpdateDownloadsThenOffersRestart() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.setTotalBytesToDownload(12_000_000L);
        // 3,000,000 of 12,000,000 bytes is 25%, the figure the log line must contain, and no
        // restart view exists while downloading.
        store.setBytesDownloaded(3_000_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restartButtons(home).isEmpty());
        FeedbackReporter.flushPendingLogs();
        File log = new File(home.getFilesDir(), "s3_app_" + AppInfo.getDeviceId() + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("check inner app update flex down = 25%"));

        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the download completes a restart view appears; clicking it leads to completeUpdate,
        // after which the fake reports its install splash screen as visible.
        restartButtons(home).get(0).performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    private static ArrayList<View> restartButtons(MainActivity home) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case,
        // anywhere under this activity window's decor view.
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(R.string.update_restart),
                View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
