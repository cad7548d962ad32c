/*
 * Drives the app's ad flows under Robolectric: the splash ad, the interstitial after connect, the
 * native full-screen ad, ads turned off for a VIP user, content ads with their image cache, and
 * the exit-screen native views. Each test sets AdRequest.fill to choose whether ad requests fill,
 * builds activities, and steps the main looper. runUntil polls a condition because ad loads come
 * back through another thread. A shown ad is found as the latest Dialog and is closed through its
 * view tagged ad_close. The ignored listener writes the last load failure code into loadFailure.
 */
package con.hotspot.vpn.free.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.mirarex.vpn.ads.config.ContentAdsBean;
import com.mirarex.vpn.ads.content.ContentIntAd;
import com.mirarex.vpn.base.goodbye.ExitingActivity;
import com.mirarex.vpn.ads.nativeads.full.NativeIntAd;
import com.mirarex.vpn.ads.nativeads.small.ExitNativeAdView;
import com.mirarex.vpn.ads.nativeads.small.ExitNativeNoLoadAdView;
import com.mirarex.vpn.ads.view.CircleProgressView;
import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.SplashActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import admanager.AdManager;
import adloader.AdLoader;
import ads.AdBase;
import adlisteners.AdEventListener;
import adlisteners.FullScreenListener;
import app.ads.AdInfo;
import app.settings.AdStorage;
import util.DiskCache;
import con.hotspot.vpn.free.master.R;

public class AdsTest extends AppTestBase {

    /** Runs the main looper until the condition holds (ad loads hop through a coroutine thread). */
    private static void runUntil(BooleanSupplier condition) {
        // Polls at most 300 times. Each pass moves main-looper time on by 50 ms and sleeps 5 ms of
        // real time so work on other threads can post back. That caps the wait at about 15 s of
        // looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop so a timeout fails here instead of returning as if the
        // condition held.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean adShowing() {
        // Only the most recent dialog counts. The result is false before any dialog exists and
        // true while the last one created is still open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static void closeAd() {
        // Throws a NullPointerException if there is no dialog, or if its window has no view tagged
        // ad_close.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ad_close").performClick();
    }

    /**
     * A one-element array lets the anonymous listener write the code. -1 means no failure has been
     * reported yet.
     */
    private final int[] loadFailure = {-1};
    private final AdEventListener ignored = new AdEventListener() {
        @Override
        public void onLoadFailed(int code) {
            loadFailure[0] = code;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onShow() {
        }
    };

    private static Intent started(Activity activity) {
        // peek leaves the intent in place, so repeated calls within one test see the same started
        // activity.
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void filledSplashAdShowsThenHomeOpensAndNoFillGoesOnAfterTheWait() {
        // With fill on, the splash shows an ad and holds off opening home until that ad is closed.
        AdRequest.fill = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(AdsTest::adShowing);
        // Nothing has been started yet, which shows home is held back while the ad is up.
        assertNull(started(splash));
        closeAd();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());

        // With fill off, no dialog ever appears, so the wait is for the splash to start home on
        // its own.
        AdRequest.fill = false;
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> started(noAd) != null);
        assertEquals(MainActivity.class.getName(), started(noAd).getComponent().getClassName());
    }

    @Test
    public void interstitialAfterConnectShowsAndItsCloseOpensTheReport() {
        AdRequest.fill = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loads every place with a 10 s limit. The wait needs both the start place ready and the
        // home native view visible, so the connect flow runs against a loaded interstitial.
        AdManager.getInstance().loadWithTimeout(10_000, ignored);
        runUntil(() -> AdManager.getInstance().isAdReady("start") && home.getNativeAdView().getVisibility() == View.VISIBLE);
        // Taken before showing because the place stops being ready once its ad has been shown, as
        // the later assert checks.
        AdBase interstitial = AdManager.getInstance().getAdObject("start");
        home.getConnectFragment().startConnectFlow();
        // The ad is already up when startConnectFlow returns, and the report screen is not started
        // until it closes.
        assertTrue(adShowing());
        assertNull(shadowOf(home).peekNextStartedActivity());
        closeAd();
        // get, unlike peek, takes the intent off the queue.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals("action_start", report.getStringExtra(ConnReportActivity.KEY_ACTION));
        assertFalse(AdManager.getInstance().isAdReady("start"));
        // Display type 4 rotates by this place's impressions: one so far gives the second type.
        interstitial.setDisplayType(4);
        assertEquals(2, interstitial.displayType);
    }

    @Test
    public void nativeInterstitialCountsDownAndThenCloses() {
        AdRequest.fill = true;
        // A single admob unit of type adv_nav replaces the start place's requests, so the ad
        // loaded there shows as the NativeIntAd screen.
        AdInfo unit = new AdInfo();
        unit.id = "native";
        unit.mNetwork = "admob";
        unit.mType = "adv_nav";
        AdManager.getInstance().getPlaceConfig("start").mRequests = new ArrayList<>(Arrays.asList(unit));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.getInstance().loadWithTimeout(10_000, ignored);
        runUntil(() -> AdManager.getInstance().isAdReady("start"));
        boolean[] closed = {false};
        AdManager.getInstance().showAd(home, new FullScreenListener() {
            public void onAdFailed(int errorCode) {
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
                closed[0] = true;
            }

            public void onAdShowed() {
            }
        });
        // Robolectric only records the start, so the test builds NativeIntAd itself from the
        // captured intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<NativeIntAd> screen = Robolectric.buildActivity(NativeIntAd.class, intent).create();
        CircleProgressView ring = screen.get().findViewById(R.id.ad_close_progress);
        // Setting the countdown's play time to 1500 ms makes the ring read 3. While it counts, a
        // click must not finish the screen.
        screen.get().countdown.setCurrentPlayTime(1500);
        assertEquals("3", ring.getText());
        ring.performClick();
        assertFalse(screen.get().isFinishing());
        screen.start().resume().visible();
        // Once the screen is resumed and 5 s of looper time pass, the countdown ends and the ring
        // offers the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(ring.isShowClose());
        ring.performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // Checked after destroy, so the test does not rely on the close callback arriving any
        // earlier.
        assertTrue(closed[0]);
    }

    @Test
    public void vipUserIsShownNoAd() {
        AdRequest.fill = true;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // key_show_ads is set to false after home is built. The load then reports NO_FILL with no
        // looper idle in between, so the failure arrives during the call itself.
        AdStorage.putBoolean("key_show_ads", false);
        AdManager.getInstance().loadWithTimeout(10_000, ignored);
        assertEquals(AdManager.NO_FILL, loadFailure[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Refreshing the home native view with ads off leaves it GONE instead of showing an ad.
        home.getNativeAdView().refreshAd();
        assertEquals(View.GONE, home.getNativeAdView().getVisibility());
        // showAd with a null listener puts up no dialog for this user.
        AdManager.getInstance().showAd(home, null);
        assertFalse(adShowing());
    }

    @Test
    public void contentAdCloseOpensTheExitScreenWhichFinishesAfterItsWait() {
        ContentAdsBean bean = new ContentAdsBean();
        bean.title = "Fast VPN";
        bean.body = "Try it";
        // The images point at a loopback port that no test server opens, so the checks below do
        // not wait on images.
        bean.imageUrl = "http://127.0.0.1:9/image.png";
        bean.iconUrl = "http://127.0.0.1:9/icon.png";
        // The bean travels in the intent under content_ads_key, and ContentIntAd fills its title
        // from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentIntAd.class).putExtra("content_ads_key", bean);
        ContentIntAd ad = Robolectric.buildActivity(ContentIntAd.class, intent).setup().get();
        assertEquals("Fast VPN", ((TextView) ad.findViewById(R.id.ad_native_title)).getText().toString());
        // Closing the ad finishes it and starts ExitingActivity.
        ad.findViewById(R.id.ad_native_close).performClick();
        assertTrue(ad.isFinishing());
        Intent exit = shadowOf(ad).getNextStartedActivity();
        assertEquals(ExitingActivity.class.getName(), exit.getComponent().getClassName());
        ExitingActivity exiting = Robolectric.buildActivity(ExitingActivity.class, exit).setup().get();
        // The exit screen finishes between 1100 and 1200 ms after setup: it is not finishing at
        // 1100 ms and is finishing by 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(exiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(exiting.isFinishing());
    }

    @Test
    public void contentAdImageCacheDropsAnEntryWhoseFileIsGoneAndStaysWithinItsSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is sent for every path by a loopback server. Port 0 lets the system pick a
        // free port.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // A cached image that filled the cache is counted at start, then removed from disk.
            File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content_ads/1");
            gone.getParentFile().mkdirs();
            try (RandomAccessFile file = new RandomAccessFile(gone, "rw")) {
                // setLength makes a 20 MiB file without writing its bytes.
                file.setLength(20 * 1024 * 1024L);
            }
            // Getting the cache manager while the file exists makes it count the file. Deleting
            // the file afterwards leaves an entry whose file is gone.
            DiskCache.CacheManager cache = DiskCache.get().cacheManager;
            assertTrue(gone.delete());
            ContentAdsBean bean = new ContentAdsBean();
            bean.imageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
            bean.iconUrl = "http://127.0.0.1:9/icon.png";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentIntAd.class).putExtra("content_ads_key", bean);
            Robolectric.buildActivity(ContentIntAd.class, intent).setup();
            // Loading the served image leads the cache to drop the missing file's entry. The
            // counted size must then not be left above sizeLimit by the 20 MiB that entry carried.
            runUntil(() -> !cache.lastUsageDates.containsKey(gone));
            assertTrue(cache.cacheSize.get() <= cache.sizeLimit);
        } finally {
            // Kept in finally so a failed assertion still frees the port. stop(0) does not wait
            // for exchanges to end.
            server.stop(0);
        }
    }

    private static String adTitle(View view) {
        TextView title = view.findViewById(R.id.ad_native_title);
        // Returns null when the view has no title view, which is how the empty no-load view is
        // recognised.
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void exitNativeViewLoadsItsAdAndHidesOnNoFill() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // fill is still false from the base class setup, so this view's load fails and the view
        // hides itself.
        ExitNativeAdView noFill = new ExitNativeAdView(screen, null);
        screen.setContentView(noFill);
        // Attaching the view as content and idling the looper lets its load finish before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noFill.getVisibility());

        AdRequest.fill = true;
        ExitNativeAdView filled = new ExitNativeAdView(screen, null);
        screen.setContentView(filled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, filled.getVisibility());
        assertEquals("Test ad", adTitle(filled));
    }

    @Test
    public void exitNoLoadViewShowsOnlyAnAdAlreadyLoaded() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ExitNativeNoLoadAdView empty = new ExitNativeNoLoadAdView(screen, null);
        screen.setContentView(empty);
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded for its place yet, the view has no title.
        assertNull(adTitle(empty));

        AdRequest.fill = true;
        // Loads the vpn_shouye2 place directly. The next view shows that ad with no idle after
        // attaching, so it uses the loaded ad instead of making a request.
        new AdLoader(screen, AdManager.getInstance().getPlaceConfig("vpn_shouye2")).load();
        shadowOf(Looper.getMainLooper()).idle();
        ExitNativeNoLoadAdView shown = new ExitNativeNoLoadAdView(screen, null);
        screen.setContentView(shown);
        assertEquals("Test ad", adTitle(shown));
    }
}
