package appupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app runs under a test harness, where the home screen fetches no remote config:
 * 1 when it does, 0 otherwise.
 */
public final class TestHarness {
    private TestHarness() {
    }

    /** 1 on a device in test-harness mode. */
    public static int getTestHarnessMode() {
        return ActivityManager.isRunningInUserTestHarness() ? 1 : 0;
    }

    /** 1 on a Firebase Test Lab device. */
    public static int getTestLabMode(Context context) {
        // Only the exact string "true" counts; a missing setting reads as null and gives 0.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab")) ? 1 : 0;
    }
}
