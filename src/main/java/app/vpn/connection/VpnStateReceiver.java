/*
 * Turns engine state broadcasts into ConnectionManager updates, with one receiver instance per
 * action, chosen by kind. Each branch checks the intent action first and ignores any other. The
 * uproxy and box branches skip updates while the other engine's connecting flag is set. They write
 * engineState and the manager's flags, report through onUproxyResult, onBoxResult or
 * onDisconnected, then queue applyEngineState on the manager's handler so that currentState
 * follows engineState afterwards.
 */
package app.vpn.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import io.nekohasekai.sfa.bg.BoxService;

import app.task.TaskRunnable;
import logreport.FeedbackReporter;

/** Receives state broadcasts; {@code kind} selects reset, uproxy or box updates. */
public final class VpnStateReceiver extends BroadcastReceiver {

    public final int kind;
    public final ConnectionManager manager;

    public VpnStateReceiver(ConnectionManager connectionManager , int kind) {
        this.kind = kind;
        this.manager = connectionManager;
    }

    @Override
    public final void onReceive(Context context , Intent intent) {
        switch (kind){
            case 0:
                if ("com.vpn.reset.state".equals(intent.getAction())) {
                    boolean connected = intent.getBooleanExtra("connected", false);
                    FeedbackReporter.addLogLine("on reset state connected = " + connected);
                    // Only connected=true changes anything; a missing or false extra leaves both
                    // states as they were. Unlike the other branches, this one writes currentState
                    // at once instead of going through the handler.
                    if (connected) {
                        FeedbackReporter.addLogLine("cam-set simple conn state = " + ConnectionState.CONNECTED + " cur state = " + manager.currentState);
                        manager.engineState = ConnectionState.CONNECTED;
                        if (manager.currentState != ConnectionState.CONNECTED) {
                            manager.currentState = ConnectionState.CONNECTED;
                        }
                    }
                }
                break;
            case 1:
                if ("action_update_uproxy_state".equals(intent.getAction())) {
                    int code = intent.getIntExtra("code", -1);
                    String msg = intent.getStringExtra("msg");
                    // Codes: 0 connected, 2 connecting, 3 disconnecting, 5 stopped, -1 and -10
                    // failures; any other code changes nothing but still queues applyEngineState.
                    if (!manager.connectingBox) {
                        FeedbackReporter.addLogLine("cam-uproxy recv state update code = " + code + " msg = " + msg);
                        Handler handler = manager.handler;
                        if (code == 0) {
                            manager.connectingUproxy = false;
                            manager.uproxyConnected = true;
                            // A repeated code 0 while engineState is already CONNECTED sets the
                            // flags again but reports success only once.
                            if (manager.engineState != ConnectionState.CONNECTED) {
                                manager.engineState = ConnectionState.CONNECTED;
                                manager.onUproxyResult(code, msg, true);
                            }
                        } else if (code == 2) {
                            manager.engineState = ConnectionState.CONNECTING;
                        } else {
                            DelayedConnectionTask delayTask = manager.disconnectTimeoutTask;
                            if (code == 3) {
                                manager.engineState = ConnectionState.DISCONNECTING;
                                // Starts a 10,000 ms countdown with disconnectTimeoutTask; if code
                                // 5 arrives first it cancels the countdown, otherwise the task
                                // runs.
                                handler.postDelayed(delayTask, 10000);
                            } else if (code == 5) {
                                // Cancels the countdown started by code 3. onDisconnected runs
                                // only if uproxy had connected, so a stop after a failed attempt
                                // reports no disconnect; uproxyConnected is not cleared here.
                                handler.removeCallbacks(delayTask);
                                manager.connectingUproxy = false;
                                manager.engineState = ConnectionState.DISABLED;
                                if (manager.uproxyConnected) {
                                    manager.onDisconnected();
                                }
                            } else if (code == -1) {
                                manager.connectingUproxy = false;
                                manager.onUproxyResult(code, msg, false);
                                // Unlike -10, -1 leaves engineState as it was and stops uproxy
                                // here.
                                manager.stopUproxy();
                            } else if (code == -10) {
                                manager.connectingUproxy = false;
                                manager.engineState = ConnectionState.DISABLED;
                                manager.onUproxyResult(code, msg, false);
                            }
                        }
                        // Queued instead of applied inline, so currentState takes engineState only
                        // when the handler processes it; updates skipped because the box is
                        // connecting queue nothing.
                        handler.post(new TaskRunnable(5, manager, this::applyEngineState));
                    }
                }
                break;
            default:
                if ("box_update_state".equals(intent.getAction())) {
                    int code = intent.getIntExtra("status", -1);
                    String msg = intent.getStringExtra("msg");
                    // Box codes differ from uproxy's: 3 means connected here but disconnecting for
                    // uproxy, and 0 means disabled here but connected for uproxy. 1 is connecting,
                    // 5 disconnecting and 4 failure; other codes only queue applyEngineState. A
                    // box disconnect (5) schedules no timeout task.
                    if (!manager.connectingUproxy) {
                        FeedbackReporter.addLogLine("cam on recv box state update code = " + code + " msg = " + msg);
                        if (code == 3) {
                            manager.connectingBox = false;
                            manager.boxConnected = true;
                            if (manager.engineState != ConnectionState.CONNECTED) {
                                manager.engineState = ConnectionState.CONNECTED;
                                manager.onBoxResult(code, msg, true);
                            }
                        } else if (code == 1) {
                            manager.engineState = ConnectionState.CONNECTING;
                        } else if (code == 5) {
                            manager.engineState = ConnectionState.DISCONNECTING;
                        } else if (code == 0) {
                            manager.connectingBox = false;
                            manager.engineState = ConnectionState.DISABLED;
                            // As with uproxy, onDisconnected needs a prior connect, and
                            // boxConnected is not cleared here.
                            if (manager.boxConnected) {
                                manager.onDisconnected();
                            }
                        } else if (code == 4) {
                            manager.connectingBox = false;
                            // A failure (4) reports the result and stops BoxService but leaves
                            // engineState unchanged.
                            manager.onBoxResult(code, msg, false);
                            FeedbackReporter.addLogLine("cam-stop box");
                            BoxService.stop();
                        }
                        manager.handler.post(new TaskRunnable(5, manager, this::applyEngineState));
                    }
                }
                break;
        }

    }

    /** The engine's reported state becomes the connection's state, which is then checked. */
    private void applyEngineState() {
        manager.currentState = manager.engineState;
        manager.checkConnectStatus();
    }
}
