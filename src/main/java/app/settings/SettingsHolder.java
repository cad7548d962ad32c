/*
 * Provides one shared SharedPreferences wrapper for the private "my_app_settings" file, created
 * lazily from the Application context. getInstance reads the concurrent map without locking and
 * takes the class lock only when the entry is missing, rechecking inside so two racing callers
 * still create a single instance. getInstance only ever uses that one key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

import app.utils.AppContext;

// Singleton class for managing SharedPreferences
public final class SettingsHolder {
    public static final ConcurrentHashMap<String, SettingsHolder> instances = new ConcurrentHashMap<>();
    public final SharedPreferences preferences;

    public SettingsHolder() {
        preferences = AppContext.getApplication().getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
    }

    public static SettingsHolder getInstance() {
        String name = "my_app_settings";
        // First check without synchronization
        SettingsHolder instance = instances.get(name);
        if (instance == null) {
            synchronized (SettingsHolder.class) {
                // Second check with synchronization
                instance = instances.get(name);
                if (instance == null) {
                    instance = new SettingsHolder();
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

}
