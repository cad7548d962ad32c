/*
 * Keeps the application's activity list and a process-wide started-activity counter in step with
 * the platform lifecycle callbacks, and logs each resume and pause by class name. Activities that
 * extend BaseActivity are added to the owning application's list when created and removed when
 * destroyed. Start and stop change the static counter on BaseApplication.
 */
package appshell;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mirarex.vpn.base.BaseActivity;

import logreport.FeedbackReporter;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final BaseApplication app;

    public ActivityTracker(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseActivity) {
            // Relies on BaseApplication.onCreate creating the list before it registers this
            // tracker.
            this.app.activities.add((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped, so the counter follows activities
        // between start and stop.
        BaseApplication.startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FeedbackReporter.addLogLine("cur ac resumed = " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FeedbackReporter.addLogLine("cur ac paused = " + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BaseApplication.startedActivityCount--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof BaseActivity) {
            this.app.activities.remove(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
