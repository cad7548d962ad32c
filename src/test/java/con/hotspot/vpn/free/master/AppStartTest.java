/*
 * Checks how the App application starts and tracks activities. App must be the application
 * AppContext holds, and MMKV must be usable. A foreground start after every screen is gone must
 * open nothing. A null requested-permissions array must give an empty list. App's activity list
 * and BaseApplication's started count must follow one activity's lifecycle.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.mirarex.vpn.base.goodbye.ExitingActivity;
import com.mirarex.vpn.free.master.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.utils.AppContext;
import app.utils.PermissionUtils;
import appshell.BaseApplication;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsWithItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getApplication());
        MMKV.mmkvWithID("start").encode("k", "v");
        assertEquals("v", MMKV.mmkvWithID("start").decodeString("k"));
    }

    @Test
    public void comingToTheForegroundWithNoCurrentScreenOpensNothing() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The activity goes all the way to destroyed first, so no current screen is left when
        // onStart runs.
        Robolectric.buildActivity(ExitingActivity.class).setup().pause().stop().destroy();
        app.lifecycleManager.onStart(ProcessLifecycleOwner.get());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAppThatDeclaresNoPermissionsHasAnEmptyList() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Setting requestedPermissions to null on the package's info must give an empty list, not
        // an exception.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = null;
        assertTrue(PermissionUtils.requestedPermissions.isEmpty());
    }

    @Test
    public void trackingFollowsActivityStartAndStop() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<ExitingActivity> controller = Robolectric.buildActivity(ExitingActivity.class);
        controller.create();
        assertTrue(app.activities.contains(controller.get()));
        controller.start();
        // The count goes up on start and down on stop, not on create or destroy. The base class
        // resets it to 0 after each test.
        assertEquals(1, BaseApplication.startedActivityCount);
        controller.stop();
        assertEquals(0, BaseApplication.startedActivityCount);
        controller.destroy();
        assertFalse(app.activities.contains(controller.get()));
    }
}
