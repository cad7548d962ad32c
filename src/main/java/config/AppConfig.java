package config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * FastVpnService's tunnel settings.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The DNS servers the tunnel offers after its first one. */
    public static ArrayList<String> getDnsServers() {
        return new ArrayList<>(Arrays.asList("1.1.1.1"));
    }
}
