package con.hotspot.vpn.free.master;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.utils.AppContext;
import appshell.BaseApplication;

/**
 * Runs a test under Robolectric with the app's own Application. Robolectric makes a new App for
 * each test in one process, so the process-wide state that App.onCreate sets once is cleared after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearProcessState() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        AppContext.application = null;
        AppContext.activities.clear();
        BaseApplication.startedActivityCount = 0;
    }
}
