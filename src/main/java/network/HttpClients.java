package network;

import app.settings.AdStorage;
import app.utils.AppContext;
import con.hotspot.vpn.free.master.R;
import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP clients: one for everyday calls and the one that the start-up load uses.
 */
public final class HttpClients {
    /**
     * Not created by this class, unlike the client that getClient builds.
     */
    public static OkHttpClient initClient;
    private static OkHttpClient client;

    private HttpClients() {
    }

    /**
     * Synchronized, so concurrent first calls still share one client and its connection pool.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** The app server's address: the setting key_api_base_url, else the app's default. */
    public static String apiBaseUrl() {
        return AdStorage.getString("key_api_base_url", AppContext.getApplication().getString(R.string.api_base_url));
    }

    /** The public-IP lookup services: the settings key_ip_api_url and key_ipinfo_url, else the real ones. */
    public static String ipApiUrl() {
        return AdStorage.getString("key_ip_api_url", "http://ip-api.com/json");
    }

    public static String ipInfoUrl() {
        return AdStorage.getString("key_ipinfo_url", "https://ipinfo.io/json");
    }
}
