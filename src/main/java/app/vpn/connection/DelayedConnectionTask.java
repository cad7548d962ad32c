/*
 * Performs delayed work for a connection attempt on a ConnectionManager, reading and changing its
 * flags directly. Kind 0 retries, kind 1 enforces the connect timeout, kind 2 ends a disconnect
 * that is still pending, and any other kind stops both engines outright. Kinds 1 and 2 check the
 * current state first, so a task that fires late does nothing once the connection has settled.
 */
package app.vpn.connection;

import android.content.Intent;

import io.nekohasekai.sfa.bg.BoxService;

import app.utils.AppContext;
import app.utils.AppInfo;
import app.utils.TimeUtil;
import logreport.FeedbackReporter;
import session.AppSession;

/** Connection task; {@code kind} selects retry, connect timeout, disconnect timeout or box stop. */
public final class DelayedConnectionTask implements Runnable {

    public final int kind;
    public final ConnectionManager manager;

    public DelayedConnectionTask(ConnectionManager connectionManager , int kind) {
        this.kind = kind;
        this.manager = connectionManager;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                // Tries the next queued target only while a connection attempt is still flagged in the
                // session, otherwise begins a fresh one.
                boolean connecting = AppSession.getInstance().connecting;
                FeedbackReporter.addLogLine("cam-retry delay start...connecting = " + connecting);
                if (connecting) {
                    manager.connectNext();
                } else {
                    manager.startConnect();
                }
                break;
            case 1:
                ConnectionState state = ConnectionManager.getState();
                // The elapsed time since connectStartTime only feeds the log line below; it plays
                // no part in the timeout decision.
                long elapsed = TimeUtil.getTimeSpan(System.currentTimeMillis(), manager.connectStartTime,  1);
                FeedbackReporter.addLogLine("cam-connect countdown run state = " + state + " time span = " + elapsed + "ms" + " connecting uproxy = " + manager.connectingUproxy + " connecting box = " + manager.connectingBox);
                // Only a still-pending connect or disconnect is timed out; if the state has moved
                // on, for example to CONNECTED, nothing happens. Uproxy is checked before box, so
                // if both flags were set only uproxy gets the -1 timeout result and is stopped,
                // yet onConnectTimeout runs in either case and also when neither flag is set.
                if (state == ConnectionState.CONNECTING || state == ConnectionState.DISCONNECTING) {
                    manager.timedOut = true;
                    if (manager.connectingUproxy) {
                        manager.onUproxyResult(-1, "timeout", false);
                        manager.connectingUproxy = false;
                        manager.stopUproxy();
                    } else if (manager.connectingBox) {
                        manager.onBoxResult(-1, "timeout", false);
                        manager.connectingBox = false;
                        FeedbackReporter.addLogLine("cam-stop box");
                        BoxService.stop();
                    }
                    manager.onConnectTimeout();
                }
                break;
            case 2:
                FeedbackReporter.addLogLine("cam-on recv disconn timeout ing = " + (ConnectionManager.getState() == ConnectionState.DISCONNECTING));
                // Forces the end of a disconnect still pending when this runs: after stopping
                // uproxy it broadcasts action_update_uproxy_state with code 5, limited to this
                // app's package, which VpnStateReceiver treats as uproxy stopped (DISABLED, then
                // onDisconnected if uproxy had connected).
                if (ConnectionManager.getState() == ConnectionState.DISCONNECTING) {
                    manager.stopUproxy();
                    Intent intent = new Intent("action_update_uproxy_state");
                    intent.putExtra("code", 5);
                    intent.setPackage(AppInfo.getPackageName());
                    AppContext.getApplication().sendBroadcast(intent);
                }
                break;
            default:
                // Stops both engines without checking the state or the flags, and leaves
                // connectingBox and connectingUproxy as they were.
                FeedbackReporter.addLogLine("cam-stop box");
                BoxService.stop();
                manager.stopUproxy();
                break;
        }


    }
}
