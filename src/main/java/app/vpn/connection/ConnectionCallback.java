/*
 * Declares a single no-argument hook, onEvent, for callers to implement.
 */
package app.vpn.connection;

public interface ConnectionCallback {

    void onEvent();

}
