package appbase;

import app.settings.AdStorage;

/**
 * The stored per-app proxy choice that SmartProxyActivity saves.
 */
public final class ProxyAppSettings {

    private ProxyAppSettings() {
    }

    /** Whether all apps go through the proxy; true until a choice is saved. */
    public static boolean isAllowAll() {
        // The default of true means every app goes through the proxy until a choice is saved.
        return AdStorage.getBoolean("key_if_allowed_all_apps_1", true);
    }
}
