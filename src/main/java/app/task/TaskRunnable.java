package app.task;

import com.mirarex.vpn.allconnect.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;

/**
 * Posted to the connection's main-thread handler: kind 5 applies a state change, then tells the
 * listeners on the EventBus when the connection state did change (an engine may report the same
 * state again, and each event moves the screens on).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final ConnectionManager manager;
    public final Runnable event;

    public TaskRunnable(int kind, ConnectionManager manager, Runnable event) {
        this.kind = kind;
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // Kinds other than 5 do nothing. Kind 5 needs a non-null event.
        if (kind == 5) {
            ConnectionState before = manager.currentState;
            event.run();
            // The state is read before and after the change, so only a real change posts the
            // event.
            if (manager.currentState == before) {
                return;
            }
            EventBus.getDefault().post(new AppEvent(AppEvent.EVENT_CONN_STATE));
        }
    }
}
