package com.mirarex.vpn.free.master.event;

/**
 * Posted on the EventBus when a remote config fetch has completed.
 */
public class RcUpdate {
}
