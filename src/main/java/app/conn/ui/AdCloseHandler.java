/*
 * Reacts to a dialog and a full-screen ad on behalf of a ConnectFragment: showing the dialog
 * starts the connect flow, and an ad that fails or closes opens the connection report screen with
 * the stop action, while the remaining callbacks do nothing.
 */
package app.conn.ui;

import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;

import adlisteners.FullScreenListener;
import ui.dialog.DialogListener;

public final class AdCloseHandler implements DialogListener, FullScreenListener {
    public final ConnectFragment fragment;

    public AdCloseHandler(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
        fragment.startConnectFlow();
    }

    @Override
    public void onAdFailed(int errorCode) {
        ConnReportActivity.start(fragment.getContext(), "action_stop");
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        ConnReportActivity.start(fragment.getContext(), "action_stop");
    }

    @Override
    public void onAdShowed() {
    }
}
