/*
 * Tracks which activity is in front and, each time the whole app returns to the foreground, closes
 * activities the tracker flags and sends a VIEW intent limited to the app's own package from the
 * current activity. The per-activity callbacks set currentActivity on start and resume and clear
 * it on destroy; the resumed one is also logged and handed to ActivityTracker. The process-level
 * onStart reads that field, so it acts on whatever activity those callbacks last recorded.
 */
package com.mirarex.vpn.free.master.lifecycle;

import app.utils.AppContext;
import app.utils.AppInfo;
import logreport.FeedbackReporter;
import tracker.ActivityTracker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppLifecycleManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    public Activity currentActivity;

    /**
     * No code here unregisters either callback, so the instance stays registered for the
     * application's life.
     */
    public AppLifecycleManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
        ActivityTracker tracker = ActivityTracker.getInstance();
        FeedbackReporter.addLogLine("cur resumed ac = ".concat(activity.getClass().getSimpleName()));
        tracker.resumedActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one, so until the next
        // start or resume the foreground step in onStart sees null and opens nothing.
        currentActivity = null;
    }

    /**
     * Finishes every listed activity that the tracker flags, then opens a VIEW screen from the
     * current activity unless there is none or the splash screen is current.
     */
    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        ActivityTracker.getInstance();
        try {
            // Any exception while walking AppContext.activities is printed and ends the loop
            // early; the VIEW step below still runs.
            for (Activity ac : AppContext.activities) {
                if (ActivityTracker.getInstance().shouldFinish(ac)) {
                    ac.finish();
                    FeedbackReporter.addLogLine("sp ac finish ac = " + ac.getClass().getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Matched by simple class name, so an activity class named SplashActivity in any package
        // is excluded.
        if (currentActivity != null && !TextUtils.equals(currentActivity.getClass().getSimpleName(), "SplashActivity")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage(AppInfo.getPackageName());
            currentActivity.startActivity(intent);


            // After the VIEW intent is sent, a current activity whose simple class name is
            // NativeIntAd is finished.
            if (currentActivity != null && TextUtils.equals(currentActivity.getClass().getSimpleName(), "NativeIntAd")) {
                if (currentActivity != null && TextUtils.equals(currentActivity.getClass().getSimpleName(), "NativeIntAd")) {
                    currentActivity.finish();
                }
            }
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {

    }


}
