/*
 * Tags an EventBus post with one int type. Subscribers test it through the three is-methods, each
 * comparing type with one constant, so EVENT_START_REFRESH and any unlisted value match none of
 * them.
 */
package com.mirarex.vpn.allconnect.event;

/**
 * An app-wide event posted on the EventBus.
 */
public class AppEvent {
    public static final int EVENT_START_REFRESH = 1;
    public static final int EVENT_PING_FINISH = 2;
    public static final int EVENT_CONNECT_FAILED = 3;
    public static final int EVENT_CONN_STATE = 4;

    public final int type;

    public AppEvent(int type) {
        this.type = type;
    }

    public boolean isPingEvent() {
        return type == EVENT_PING_FINISH;
    }

    public boolean isConnFailed() {
        return type == EVENT_CONNECT_FAILED;
    }

    public boolean isConnStateEvent() {
        return type == EVENT_CONN_STATE;
    }
}
