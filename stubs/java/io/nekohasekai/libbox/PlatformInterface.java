/*
 * Stand-in for libbox's PlatformInterface (sing-box Go engine, gomobile): what the engine asks of
 * the Android side. The stand-in engine asks one thing: open the TUN device described by the
 * config's tun inbound and return its file descriptor.
 */
package io.nekohasekai.libbox;

public interface PlatformInterface {
    int openTun(TunOptions options) throws Exception;
}
