/*
 * Exercises the app's log file, boot logging, the support report intent and the network-type
 * label. Log lines land in a file under the app's files directory named from the device id, and
 * they are written off the calling thread. For that reason, tests either poll for the file or
 * flush pending lines before reading it. The report and network tests steer their results through
 * AdStorage overrides and Robolectric's shadows of the system services.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bumptech.glide.AppHelpers;
import com.mirarex.vpn.base.goodbye.ExitingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.settings.AdStorage;
import app.utils.AppInfo;
import logreport.FeedbackReporter;

public class LogAndReportTest extends AppTestBase {

    @Test
    public void loggedLineReachesTheLogFileThroughTheAppsJob() throws Exception {
        FeedbackReporter.addLogLine("hello from the test");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "s3_app_" + AppInfo.getDeviceId() + ".log");
        // The write happens on another thread, so the file is polled every 100 ms for up to 5
        // seconds; on timeout the assertion below fails and prints what the file held.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end
                && !(file.exists() && read(file).contains("hello from the test"))) {
            Thread.sleep(100);
        }
        String text = read(file);
        // (?s) lets . span lines, so earlier lines may come first; the line itself must be a
        // yyyy-MM-dd HH:mm:ss timestamp, one space and the message, ended by a newline.
        assertTrue(text, text.matches("(?s)(.*\n)?\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d hello from the test\n.*"));
    }

    @Test
    public void bootIsLogged() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers the broadcast on the main looper, so it has to be idled before the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackReporter.flushPendingLogs();
        File file = new File(app.getFilesDir(), "s3_app_" + AppInfo.getDeviceId() + ".log");
        assertTrue(read(file).contains("BootReceiver onReceive start service"));
    }

    @Test
    public void reportIntentCarriesSubjectAndDetails() {
        Activity activity = Robolectric.buildActivity(ExitingActivity.class).setup().get();
        // The stored test country replaces the detected one and appears upper-cased in both the
        // subject and the body, de becoming DE.
        AdStorage.putString("key_user_country_test", "de");
        FeedbackReporter.sendReport(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("S3-DE-NotWork-1-" + AppInfo.getDeviceId(),
                sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("pk : " + activity.getPackageName()));
        assertTrue(text, text.contains("vc : 1\nvn : 1.0"));
        assertTrue(text, text.contains("Country: DE"));
        assertTrue(text, text.contains("VPN: false"));
    }

    @Test
    public void networkTypeRule() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals("WIFI", AppHelpers.getNetworkType());

        // With no Wi-Fi info the label comes from the telephony network type; 20 is the platform
        // value of NETWORK_TYPE_NR.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", AppHelpers.getNetworkType());
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", AppHelpers.getNetworkType());
        shadowOf(tm).setNetworkType(20);
        assertEquals("5G", AppHelpers.getNetworkType());

        // A stored test value wins over the detected network type.
        AdStorage.putString("key_network_type_test", "3G-test");
        assertEquals("3G-test", AppHelpers.getNetworkType());
    }

    private static String read(File file) throws Exception {
        // A missing file reads as an empty string, so polling before the file exists does not
        // throw.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
