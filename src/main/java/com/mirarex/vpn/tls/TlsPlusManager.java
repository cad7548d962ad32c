package com.mirarex.vpn.tls;

import android.content.Context;

/**
 * Names the app's MMKV store and prepares log lines for the app log file. The app's own encoding
 * of log lines is not part of this code, so lines are written as they are.
 */
public final class TlsPlusManager {

    private TlsPlusManager() {
    }

    public static String getDataKey(Context context) {
        // Must stay the same, or stored data lands in a different MMKV store.
        return context.getPackageName() + "_data";
    }

    public static String prepareLogLine(Context context, String line) {
        // Returns the line unchanged; context is not used.
        return line;
    }
}
