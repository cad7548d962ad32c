package con.hotspot.vpn.free.master;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mirarex.vpn.base.goodbye.ExitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.settings.AdStorage;
import appserver.AppServer;

/**
 * The app's start in its host: Robolectric creates the Application, the app's server stand-in
 * runs on 127.0.0.1 with the app pointed at it, the first screen starts and what it shows is
 * written to target/screen.png. Run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        AdStorage.putString("key_api_base_url", server.url());
        Activity activity = Robolectric.buildActivity(ExitingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
        server.close();
    }
}
