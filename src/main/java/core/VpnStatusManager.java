/*
 * Holds the VPN state in one shared instance whose fields any thread may read. State changes and
 * errors are also written to the feedback log.
 */
package core;

import com.free.vpn.proxy.master.proxy.ConnBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logreport.FeedbackReporter;

/**
 * FastVpnService's state: 0 stopped, 1 connected, 2 connecting; the server it is on and the
 * errors of the current start.
 */
public class VpnStatusManager {
    private static final VpnStatusManager INSTANCE = new VpnStatusManager();

    /**
     * A copy-on-write list lets readers walk the errors while another thread adds one.
     */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public volatile String lastError;
    public volatile ConnBean currentConn;
    public volatile String serverIp;
    public volatile int serverPort;
    private volatile int state;

    public static VpnStatusManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        FeedbackReporter.addLogLine("fast vpn state = " + state);
    }

    /**
     * The server fields are written before the volatile state. A thread that reads the new state
     * therefore also sees the server that goes with it.
     */
    public void updateState(int state, String ip, int port, ConnBean conn) {
        serverIp = ip;
        serverPort = port;
        currentConn = conn;
        setState(state);
    }

    public void reportError(String message) {
        messages.add(String.valueOf(message));
        FeedbackReporter.addLogLine("fast vpn error = " + message);
    }
}
