/*
 * Handles taps on the connect button, acting on the ConnectFragment registered as the button's
 * listener and on the current ConnectionState. Type 0 is the main toggle: from DISABLED it asks
 * for VPN permission, and from CONNECTING it cancels unless the connect has started and the proxy
 * service is running. From CONNECTED it marks a user disconnect and asks for confirmation, from
 * SELECTING it cancels, and from DISCONNECTING it forces DISABLED, stops the box and disables the
 * button for a while. Any other type goes straight to the disconnect confirmation, and nothing
 * happens when no listener is set.
 */
package app.conn.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.free.connect.ProxyService;
import com.mirarex.vpn.free.master.main.conn.ConnectButtonView;

import java.util.Iterator;
import java.util.List;

import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import logreport.FeedbackReporter;
import session.AppSession;
import app.utils.AppContext;

public final class ConnectButtonClickListener implements View.OnClickListener {
    public final int type;
    public final ConnectButtonView buttonView;


    public ConnectButtonClickListener(ConnectButtonView connectButtonView, int type) {
        this.type = type;
        this.buttonView = connectButtonView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                ConnectListener listener = buttonView.listener;
                if (listener != null) {
                    ConnectFragment connectFragment = (ConnectFragment) listener;
                    ConnectionState state = ConnectionManager.getState();
                    if (state == ConnectionState.DISABLED) {
                        connectFragment.requestVpnPermission();
                    } else if (state == ConnectionState.CONNECTING) {
                        ConnectionManager connectionManager = ConnectionManager.getInstance();
                        // check whether the proxy service is currently running
                        String name = ProxyService.class.getName();
                        boolean serviceRunning = false;
                        // Scans every running service for the ProxyService class name. Any
                        // exception leaves serviceRunning false, which counts as not running and
                        // so allows the cancel below.
                        try {
                            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) AppContext.getApplication()
                                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
                            if (runningServices != null && runningServices.size() != 0) {
                                Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();
                                while (iterator.hasNext()) {
                                    if (name.equals(iterator.next().service.getClassName())) {
                                        serviceRunning = true;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        // The attempt is cancelled when either check fails; a started connect
                        // whose service is running is left alone, so a tap in that case has no
                        // effect.
                        if (!connectionManager.connectStarted || !serviceRunning) {
                            AppSession.getInstance().setRetryConnect(false);
                            AppSession.getInstance().pendingReconnect = false;
                            ConnectionManager.cancelConnecting();
                        }
                    } else if (state == ConnectionState.CONNECTED) {
                        ConnectionManager.getInstance().markUserDisconnect();
                        connectFragment.confirmDisconnect();
                    } else if (state == ConnectionState.SELECTING) {
                        AppSession.getInstance().setRetryConnect(false);
                        ConnectionManager.getInstance().setConnectState(ConnectionState.DISABLED);
                        ConnectionManager.cancelConnecting();
                    } else if (state == ConnectionState.DISCONNECTING) {
                        ConnectionManager.getInstance().setConnectState(ConnectionState.DISABLED);
                        ConnectionManager.stopBox();
                        // The button stays disabled for one second, until the type 0 ConnRetryTask
                        // posted below turns it back on.
                        connectFragment.connectButton.setEnabled(false);
                        FeedbackReporter.addLogLine("conn frg btn disabled");
                        connectFragment.handler.postDelayed(new ConnRetryTask(connectFragment, 0), 1000L);
                    }
                }
            } break;
            default: {
                ConnectListener listener = buttonView.listener;
                if (listener != null) {
                    ((ConnectFragment) listener).confirmDisconnect();
                }
            } break;
        }
    }
}
