package tracker;

import android.app.Activity;

import com.mirarex.vpn.base.BaseActivity;

/**
 * Knows the screen that was resumed last, and which open screens are not the app's own (an ad
 * network's full-screen ads) and are closed when the app comes back to the foreground.
 */
public final class ActivityTracker {
    /**
     * Created on first use by getInstance; the synchronized getter keeps two threads from each
     * creating one.
     */
    private static ActivityTracker instance;

    public Activity resumedActivity;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public boolean shouldFinish(Activity activity) {
        // Only screens that do not extend BaseActivity are to be finished, so the app's own
        // screens are kept.
        return !(activity instanceof BaseActivity);
    }
}
