/*
 * Stand-in for Firebase Crashlytics, which is not served here: a plain stand-in that lets the
 * app's code run. Recorded errors are written to logcat and sent nowhere.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable e) {
        Log.w("FirebaseCrashlytics", e);
    }
}
