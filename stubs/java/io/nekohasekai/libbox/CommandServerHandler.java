/*
 * Stand-in for libbox's CommandServerHandler (sing-box Go engine, gomobile): the calls the command
 * server makes into the app. Exactly the methods the app's io.nekohasekai.sfa.bg.BoxService
 * overrides.
 */
package io.nekohasekai.libbox;

public interface CommandServerHandler {
    SystemProxyStatus getSystemProxyStatus();

    void postServiceClose();

    void serviceReload() throws Exception;

    void setSystemProxyEnabled(boolean isEnabled) throws Exception;
}
