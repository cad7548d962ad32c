/*
 * Keeps AppContext.activities in recent-use order from lifecycle events. Creating, starting or
 * resuming an activity moves it to the end of the list, and destroying it removes it. Pause, stop
 * and state saving leave the list as it is, so a paused or stopped activity stays tracked until it
 * is destroyed.
 */
package app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        AppContext.trackActivity(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        AppContext.activities.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppContext.trackActivity(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        AppContext.trackActivity(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
