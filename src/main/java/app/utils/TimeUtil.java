/*
 * Time helpers: a shared date format and the span between two millisecond times in a chosen unit.
 */
package app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimeUtil {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long getTimeSpan(long time1, long time2, int type) {
        // The absolute difference is divided by type with truncation, e.g. 5400000 apart with type
        // 3600000 gives 1; a type of 0 throws ArithmeticException.
        return Math.abs(time1 - time2) / type;
    }

    public static long getElapsedSince(int type, long date) {
        return getTimeSpan(System.currentTimeMillis(), date, type);
    }

    public static String formatTime(long timeInMillis, SimpleDateFormat pattern) {
        return pattern.format(new Date(timeInMillis));
    }

}
