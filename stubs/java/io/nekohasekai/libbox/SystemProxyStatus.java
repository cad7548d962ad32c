/*
 * Stand-in for libbox's SystemProxyStatus (sing-box Go engine, gomobile): the answer of
 * CommandServerHandler.getSystemProxyStatus.
 */
package io.nekohasekai.libbox;

public final class SystemProxyStatus {
    public boolean available;
    public boolean enabled;
}
