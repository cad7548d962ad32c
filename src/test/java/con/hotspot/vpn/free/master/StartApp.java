/*
 * Runs the app's cold start once with native graphics and saves a picture of the home screen. The
 * order matters: the server answer and the lookup are set up before the process lifecycle and the
 * splash start. The test then waits for a current location, runs delayed tasks, and only then
 * builds home from the intent the splash started and draws it.
 */
package con.hotspot.vpn.free.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.settings.AdStorage;
import appserver.AppServer;
import iplookup.IpLookupServer;
import session.AppSession;

/**
 * The app's start in its host: Robolectric creates the Application, the app's server and IP lookup
 * stand-ins run on 127.0.0.1 with the app pointed at them, the androidx-startup provider starts the
 * process lifecycle, the launcher (the splash) starts and opens the
 * home screen, and what the home screen shows is written to target/screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        AdStorage.putString("key_api_base_url", server.url());
        LocationBean frankfurt = new LocationBean();
        frankfurt.setLocationId("1");
        frankfurt.setLocationName("Frankfurt");
        // Set before the splash is built, so its first request to the server already gets these
        // protocols and the single free location.
        server.init.setProtocols(Arrays.asList("VProxy", "SLProxy"));
        server.init.getLocation().setFree(Arrays.asList(frankfurt));
        IpLookupServer lookup = new IpLookupServer();
        lookup.useForApp();
        startProcessLifecycle();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The same polling as in waitFor, but it does not assert on timeout: after 10 seconds it
        // goes on, and the picture shows whatever had loaded.
        long end = System.currentTimeMillis() + 10000;
        while (AppSession.getInstance().getCurrentLocation() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs main-looper tasks delayed by up to 700 ms, so work the splash posts with a delay
        // has run before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Home is built from the splash's own intent, so any extras it passes arrive.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        Activity activity = main.get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // No real window lays the views out here, so the size is forced to exactly 480 by 800.
        // Without this the views would have no size and nothing would be drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Matches the measured size. Native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
        // Stops both screens first, then the lookup and server they were using.
        stopScreens(splash, main);
        lookup.close();
        server.close();
    }
}
