package com.mirarex.vpn.allconnect.base;

import com.mirarex.vpn.allconnect.event.AppEvent;
import com.mirarex.vpn.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen that shows the connection's state: it refreshes whenever the state changes while it
 * is started. The home screen says so with isHomeActivity.
 */
public abstract class BaseStateActivity extends BaseActivity {
    public boolean isHomeActivity;
    private final StateSubscriber stateSubscriber = new StateSubscriber(this);

    /** Subscribes apart from the screen, which may take AppEvents on the bus itself. */
    public static final class StateSubscriber {
        private final BaseStateActivity activity;

        StateSubscriber(BaseStateActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AppEvent event) {
            // Every other AppEvent is ignored.
            if (event.isConnStateEvent()) {
                activity.refreshConnectState();
            }
        }
    }

    public BaseStateActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a started screen is registered. The refresh right after registering catches state
        // changes missed while the screen was stopped.
        EventBus.getDefault().register(stateSubscriber);
        refreshConnectState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(stateSubscriber);
    }

    public abstract void refreshConnectState();
}
