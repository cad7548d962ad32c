package network;

import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP clients: one for everyday calls and the one that the start-up load uses.
 */
public final class HttpClients {
    public static OkHttpClient initClient;
    private static OkHttpClient client;

    private HttpClients() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
