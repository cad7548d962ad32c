/*
 * Display helpers that turn a playback position into a clamped percentage, format milliseconds as
 * minutes and seconds, and switch system UI flags according to the running API level.
 */
package app.ui.util;

import android.os.Build;
import android.view.View;

public abstract class DisplayUtils {
    /**
     * Read once when the class loads and reused by setFullscreen.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Example: current 1500 and duration 6000 give 25; a duration of zero or less gives 0, and the
     * result is clamped so positions past the end give 100 and negative ones give 0.
     */
    public static int toPercent(long current, long duration) {
        int progress = 0;
        if (duration > 0.0D) {
            // Multiplying by 1D forces floating-point division, so 1500/6000 becomes 0.25 instead
            // of 0.
            progress = (int) (current * 1D / duration * 100);
        }
        return Math.min(Math.max(0, progress), 100);
    }

    /**
     * Minutes are never wrapped into hours, so 3725000 ms gives 62 minutes and 5 seconds, "62:05";
     * any negative input ends up in both "00" branches and yields "00:00".
     */
    public static String formatTime(long ms) {
        StringBuilder b = new StringBuilder();
        long minute = ms / 1000 / 60;
        long sec = ms / 1000 % 60 % 60;
        // Minutes 1 to 9 get a leading zero, and zero itself is written as "00".
        if (minute >= 10) {
            b.append(minute);
        } else if (minute > 0) {
            b.append(0).append(minute);
        } else {
            b.append("00");
        }
        b.append(":");
        if (sec >= 10) {
            b.append(sec);
        } else if (sec > 0) {
            b.append(0).append(sec);
        } else {
            b.append("00");
        }
        return b.toString();
    }

    // true shows the system UI again; false hides it with the flags the running API level supports
    public static void setFullscreen(View view, boolean fullscreen) {
        // A null view is ignored rather than throwing.
        if (view == null) return;
        if (fullscreen) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
