package app.task;

import com.mirarex.vpn.allconnect.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import app.vpn.connection.ConnectionManager;

/**
 * Posted to the connection's main-thread handler: kind 5 applies a state change, then tells the
 * listeners on the EventBus that the connection state changed.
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
        if (kind == 5) {
            event.run();
            EventBus.getDefault().post(new AppEvent(AppEvent.EVENT_CONN_STATE));
        }
    }
}
