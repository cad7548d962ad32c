/*
 * Gives static access to the one SharedPreferences file that SettingsHolder holds. Each getter
 * passes its default through, so an absent key yields the caller's default; getString(key)
 * defaults to null. Every writer opens its own editor and calls apply(), which updates the
 * in-memory values at once and writes to disk in the background. Two puts in a row are therefore
 * two separate writes.
 */
package app.settings;

import android.content.SharedPreferences;

/**
 * The app's stored flags and values, kept in SettingsHolder's SharedPreferences.
 */
public final class AdStorage {

    private AdStorage() {
    }

    public static SharedPreferences prefs() {
        return SettingsHolder.getInstance().preferences;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
