/*
 * Lazily creates one shared wrapper around FirebaseRemoteConfig and reads string and long values
 * from it.
 */
package app.settings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import con.hotspot.vpn.free.master.R;

/**
 * The app's remote settings, with the defaults of res/xml/remote_config_defaults in place.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;
    private final FirebaseRemoteConfig config;

    private RemoteConfig() {
        config = FirebaseRemoteConfig.getInstance();
        // Set before any read, so a key that no fetch has supplied yet answers with its value from
        // remote_config_defaults.
        config.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * Synchronized so two threads cannot each build an instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return config.getString(key);
    }

    public long getLong(String key) {
        return config.getLong(key);
    }
}
