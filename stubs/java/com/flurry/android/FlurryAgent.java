/*
 * Stand-in for Flurry Analytics (com.flurry.android), which is not served here: a plain stand-in
 * that lets the app's code run. Events are written to logcat and sent nowhere.
 */
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }
}
