package config;

import java.util.ArrayList;
import java.util.Arrays;

import app.settings.RemoteConfig;

/**
 * The app's settings: FastVpnService's tunnel settings, and switches from the remote config.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The DNS servers the tunnel offers after its first one. */
    public static ArrayList<String> getDnsServers() {
        // A new mutable list on each call, so a caller may add to it without affecting others.
        return new ArrayList<>(Arrays.asList("1.1.1.1"));
    }

    public static int getInt(String key) {
        // The remote long is narrowed to int, so values outside int range wrap. For example, 2^32
        // + 5 gives 5.
        return (int) RemoteConfig.getInstance().getLong(key);
    }
}
