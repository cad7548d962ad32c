/*
 * Stand-in for libbox's TunOptions (sing-box Go engine, gomobile): the TUN settings the engine
 * reads from the config's "tun" inbound and passes to PlatformInterface.openTun.
 */
package io.nekohasekai.libbox;

/**
 * libbox's TunOptions also has IPv6, DNS and route getters; this stub has only these four.
 */
public final class TunOptions {
    private final int mtu;
    private final String inet4Address;
    private final int inet4Prefix;
    private final boolean autoRoute;

    TunOptions(int mtu, String inet4Address, int inet4Prefix, boolean autoRoute) {
        this.mtu = mtu;
        this.inet4Address = inet4Address;
        this.inet4Prefix = inet4Prefix;
        this.autoRoute = autoRoute;
    }

    public int getMTU() {
        return mtu;
    }

    /** The tunnel's IPv4 address, without prefix, e.g. 172.19.0.1. */
    public String getInet4Address() {
        return inet4Address;
    }

    /** The prefix length of getInet4Address, e.g. 30. */
    public int getInet4Prefix() {
        return inet4Prefix;
    }

    /** True when the config asks for a default route through the tunnel. */
    public boolean getAutoRoute() {
        return autoRoute;
    }
}
