/*
 * Static helpers that read facts about the app and device through the application context from
 * AppContext. Each call reads afresh from the PackageManager, resources or system settings and
 * keeps no state. Lookups that can fail fall back to a plain value, except loadFlag, which throws.
 * writeToFile swallows its I/O errors.
 */
package app.utils;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Facts about this installed app and the device it runs on.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getPackageName() {
        return AppContext.getApplication().getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            return AppContext.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty PackageInfo instead of an exception, so
            // getVersionCode then returns 0 and getVersionName returns null.
            return new PackageInfo();
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Only whether the lookup throws matters; the returned info is not used.
            AppContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device's Android id, which the log file name and the reports carry. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContext.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null id comes back as an empty string, so callers never see null.
        return id == null ? "" : id;
    }

    public static void writeToFile(File file, String text, boolean append) {
        // With append false the file is truncated first. I/O errors are printed and swallowed, so
        // the caller gets no sign that a write failed.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The app's name, which names the VPN session. */
    public static String sessionName() {
        return AppContext.getApplication().getApplicationInfo()
                .loadLabel(AppContext.getApplication().getPackageManager()).toString();
    }

    /** The height of the system status bar, in pixels. */
    public static int getStatusBarHeight() {
        android.content.res.Resources res = AppContext.getApplication().getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static int getScreenHeight() {
        return AppContext.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppContext.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Example: at density 2.75, 10 dp is 27.5 px and rounds to 28.
        return Math.round(dp * AppContext.getApplication().getResources().getDisplayMetrics().density);
    }

    /** Decodes a flag drawable; a missing one throws, so callers fall back to the default flag. */
    public static Bitmap loadFlag(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), resId);
        // BitmapFactory reports a failed decode with null, not with an exception.
        if (bitmap == null) {
            throw new IllegalArgumentException("No flag " + resId);
        }
        return bitmap;
    }
}
