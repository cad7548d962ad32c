package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mirarex.vpn.base.goodbye.ExitingActivity;
import com.mirarex.vpn.free.master.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.utils.AppContext;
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
    public void trackingFollowsActivityStartAndStop() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<ExitingActivity> controller = Robolectric.buildActivity(ExitingActivity.class);
        controller.create();
        assertTrue(app.activities.contains(controller.get()));
        controller.start();
        assertEquals(1, BaseApplication.startedActivityCount);
        controller.stop();
        assertEquals(0, BaseApplication.startedActivityCount);
        controller.destroy();
        assertFalse(app.activities.contains(controller.get()));
    }
}
