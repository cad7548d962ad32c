package app.callbacks;

import app.conn.ui.ConnFragmentListener;
import app.vpn.connection.ConnectionManager;

/**
 * Posted by the disconnect confirm when the start ad is ready (kind 25): disconnects and goes on
 * to the rate prompt or the report.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final ConnFragmentListener listener;

    public DelayedAction(ConnFragmentListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * kind is never read. As in AdFlowCallback kind 17, the disconnect comes before the rate
     * prompt or report.
     */
    @Override
    public void run() {
        ConnectionManager.disconnect();
        listener.fragment.showRateOrReport();
    }
}
