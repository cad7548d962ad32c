/*
 * Stand-in for libbox's BoxService (sing-box Go engine, gomobile): one engine instance made from
 * a JSON config. start() opens the TUN through PlatformInterface.openTun when the config has a
 * "tun" inbound and reaches the server and port of its proxy outbound (the first outbound that
 * names a "server"), failing when it cannot; needWIFIState() tells whether route or DNS rules match on Wi-Fi names; pause,
 * wake and close change its state. No traffic is carried.
 */
package io.nekohasekai.libbox;

import go.Seq;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Unlike the engine, start makes a real TCP connection (5-second timeout, holding the lock) to the
 * first outbound with a server, and a failed dial leaves the service unstarted though the TUN is
 * already open and its descriptor kept; a config with no such outbound starts without any dial.
 * TunOptions carry only the first IPv4 address (a bare address gets prefix 32), the MTU (9000 if
 * unset) and auto_route; IPv6 addresses and other TUN fields are dropped. Pause and wake only flip
 * flags and log.
 */
public final class BoxService {
    public final int refnum;

    private final JSONObject config;
    private final PlatformInterface platform;
    private final boolean needWIFIState;
    private volatile CommandServer logSink;
    private int tunFd = -1;
    private boolean started;
    private boolean paused;
    private boolean closed;

    BoxService(JSONObject config, PlatformInterface platform) {
        this.config = config;
        this.platform = platform;
        this.needWIFIState = matchesWifi(config.optJSONObject("route"))
                || matchesWifi(config.optJSONObject("dns"));
        this.refnum = Seq.incRef(this);
    }

    public synchronized void start() throws Exception {
        if (closed) throw new Exception("start service: service closed");
        if (started) throw new Exception("start service: already started");
        log("starting: " + Libbox.describe());
        JSONObject tun = findInbound("tun");
        if (tun != null) {
            TunOptions options = tunOptions(tun);
            int fd = platform.openTun(options);
            if (fd < 0) throw new Exception("open tun: invalid file descriptor " + fd);
            tunFd = fd;
            log("tun opened: fd=" + fd + " address=" + options.getInet4Address() + "/"
                    + options.getInet4Prefix() + " mtu=" + options.getMTU());
        }
        JSONArray outbounds = config.optJSONArray("outbounds");
        for (int i = 0; outbounds != null && i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);
            if (outbound != null && outbound.has("server")) {
                reach(outbound.optString("server"), outbound.optInt("server_port"));
                break;
            }
        }
        started = true;
        log("started: outbounds=" + (outbounds == null ? 0 : outbounds.length()));
    }

    private void reach(String server, int port) throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server, port), 5000);
            log("outbound reached: " + server + ":" + port);
        } catch (IOException | IllegalArgumentException e) {
            throw new Exception("dial " + server + ":" + port + ": " + e.getMessage());
        }
    }

    public synchronized boolean needWIFIState() {
        return needWIFIState;
    }

    public synchronized void pause() {
        if (!started || paused) return;
        paused = true;
        log("paused");
    }

    public synchronized void wake() {
        if (!started || !paused) return;
        paused = false;
        log("woke");
    }

    public synchronized void close() throws Exception {
        if (closed) return;
        closed = true;
        started = false;
        // The app owns the TUN descriptor and closes it; the engine only lets go of it.
        log("closed" + (tunFd >= 0 ? ", tun fd " + tunFd + " released" : ""));
        tunFd = -1;
    }

    void attach(CommandServer server) {
        logSink = server;
    }

    void detach(CommandServer server) {
        if (logSink == server) logSink = null;
    }

    private void log(String line) {
        Libbox.log("box service " + refnum + ": " + line);
        CommandServer sink = logSink;
        if (sink != null) sink.writeMessage(line);
    }

    private JSONObject findInbound(String type) {
        JSONArray inbounds = config.optJSONArray("inbounds");
        if (inbounds == null) return null;
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject inbound = inbounds.optJSONObject(i);
            if (inbound != null && type.equals(inbound.optString("type"))) return inbound;
        }
        return null;
    }

    private static TunOptions tunOptions(JSONObject tun) throws Exception {
        // Older configs write "inet4_address", newer ones "address"; each is a string or a list.
        String cidr = firstInet4(tun.opt("inet4_address"));
        if (cidr == null) cidr = firstInet4(tun.opt("address"));
        if (cidr == null) throw new Exception("tun: missing interface address");
        int slash = cidr.indexOf('/');
        String address = slash < 0 ? cidr : cidr.substring(0, slash);
        int prefix;
        try {
            prefix = slash < 0 ? 32 : Integer.parseInt(cidr.substring(slash + 1));
        } catch (NumberFormatException e) {
            throw new Exception("tun: bad address " + cidr);
        }
        if (prefix < 0 || prefix > 32) throw new Exception("tun: bad address " + cidr);
        return new TunOptions(tun.optInt("mtu", 9000), address, prefix,
                tun.optBoolean("auto_route", false));
    }

    private static String firstInet4(Object value) {
        if (value instanceof String) {
            String s = (String) value;
            return s.indexOf('.') >= 0 ? s : null;
        }
        if (value instanceof JSONArray) {
            JSONArray list = (JSONArray) value;
            for (int i = 0; i < list.length(); i++) {
                String s = list.optString(i, "");
                if (s.indexOf('.') >= 0) return s;
            }
        }
        return null;
    }

    /** True when any rule, also inside logical rules, matches on wifi_ssid or wifi_bssid. */
    private static boolean matchesWifi(JSONObject holder) {
        if (holder == null) return false;
        JSONArray rules = holder.optJSONArray("rules");
        if (rules == null) return false;
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule == null) continue;
            if (rule.has("wifi_ssid") || rule.has("wifi_bssid") || matchesWifi(rule)) return true;
        }
        return false;
    }
}
