/*
 * Handles long presses, with the type code deciding what the target is. Codes 0 and 1 treat it as
 * a ConnectButtonView and consume the press by returning true. Any other code treats it as a
 * ServersActivity: it sets the activity's long-press flag, refreshes its list, and returns false
 * so the press is not consumed.
 */
package app.conn.ui;

import android.view.KeyEvent;
import android.view.View;

import com.mirarex.vpn.free.master.main.conn.ConnectButtonView;
import com.mirarex.vpn.free.master.main.servers.ServersActivity;

public final class ServersLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final KeyEvent.Callback target;


    public ServersLongClickListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.type) {
            case 0: {
                ConnectListener onButtonInteractionListener = ((ConnectButtonView) this.target).listener;
                return true;
            }

            case 1: {
                ConnectListener onButtonInteractionListener = ((ConnectButtonView) this.target).listener;
                return true;
            }

            default:
                ServersActivity activity = (ServersActivity) this.target;
                activity.longPressed = true;
                activity.refreshList();
                return false;
        }
    }
}
