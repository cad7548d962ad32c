/*
 * Serves a ConnectFragment as both a dialog listener and a full-screen ad listener, with the type
 * code choosing the reactions. For type 1, showing the dialog logs a line and shows an ad, and
 * cancelling does nothing. For other types, cancelling scrolls the main screen up, sets the state
 * to DISCONNECTING, and then either shows the ready start ad after a delay or loads one with a
 * timeout. When an ad fails or closes, type 0 opens the connection report with the start action
 * and every other type with the stop action.
 */
package app.conn.ui;

import android.view.View;

import com.mirarex.vpn.free.master.main.MainActivity;

import adflow.AdFlowCallback;
import adlisteners.FullScreenListener;
import admanager.AdManager;
import app.callbacks.DelayedAction;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import logreport.FeedbackReporter;
import ui.dialog.DialogListener;

public final class ConnFragmentListener implements FullScreenListener, DialogListener {
    public final int type;
    public final ConnectFragment fragment;

    public ConnFragmentListener(ConnectFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        switch (this.type) {
            case 1: {
            } break;
            default: {
                ActionListener host = fragment.listener;
                if (host != null) {
                    // The host listener must be a MainActivity; the cast sits outside the try, so
                    // any other host throws ClassCastException here.
                    MainActivity activity = (MainActivity) host;
                    try {
                        // scroll the main screen back to the top
                        activity.scrollView.setSmoothScrollingEnabled(true);
                        activity.scrollView.fullScroll(View.FOCUS_UP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The state is set before either ad path, so it changes whether the ad is ready or
                // must still be loaded.
                ConnectionManager.getInstance().setConnectState(ConnectionState.DISCONNECTING);
                if (AdManager.getInstance().isAdReady("start")) {
                    // A ready ad is handled by DelayedAction on the fragment's handler after 300
                    // ms, and the return keeps the load-with-timeout path below from also running.
                    fragment.handler.postDelayed(new DelayedAction(this, 25), 300L);
                    return;
                }
                AdManager adManager = AdManager.getInstance();
                // The default of 10 seconds stays in force if reading the config throws; the value
                // is in seconds and is turned into milliseconds below, so 10 becomes 10000 ms.
                int interval = 10;
                try {
                    interval = adManager.getConfig().adWaitSeconds;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdManager.getInstance().loadWithTimeout(((long) interval) * 1000, new AdFlowCallback(this, 17));
            } break;
        }
    }

    @Override
    public void onShow() {
        switch (this.type) {
            case 1: {
                FeedbackReporter.addLogLine("optimizing dialog on cancel, show conn ad...");
                AdManager.getInstance().showAd(fragment.getActivity(), new AdFlowCallback(this, 16));
            } break;
            default: {
            } break;
        }
    }


    @Override
    public void onAdFailed(int errorCode) {
        switch (this.type) {
            case 0: {
                fragment.openConnReport("action_start");
            } break;
            default: {
                fragment.openConnReport("action_stop");
            } break;
        }

    }

    @Override
    public void onAdClicked() {
        switch (this.type) {
            case 0: {
            } break;
            default: {
            } break;
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.type) {
            case 0: {
                fragment.openConnReport("action_start");
            } break;
            default: {
                fragment.openConnReport("action_stop");
            } break;
        }

    }

    @Override
    public void onAdShowed() {
        switch (this.type) {
            case 0: {
            } break;
            default: {
            } break;
        }
    }

}
