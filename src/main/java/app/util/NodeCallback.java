package app.util;

import com.mirarex.vpn.allconnect.bean.NodeBean;

import java.util.List;

import app.conn.ui.ConnRetryTask;
import app.conn.ui.ConnectFragment;
import app.vpn.connection.ConnectionManager;
import logreport.FeedbackReporter;

/**
 * Hears fetchNodes for the connect screen (kind 1): nodes start the connect, none move on to the
 * next free location.
 */
public final class NodeCallback {
    public final ConnectFragment fragment;
    public final int kind;

    public NodeCallback(ConnectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onResult(List<NodeBean> nodes) {
        FeedbackReporter.addLogLine("fetch nodes size = " + (nodes == null ? 0 : nodes.size()));
        // A null list counts as empty.
        if (nodes == null || nodes.isEmpty()) {
            // The retry is posted rather than run, so it starts after this callback returns.
            fragment.handler.post(new ConnRetryTask(fragment, kind));
            return;
        }
        ConnectionManager.getInstance().startConnect();
    }
}
