/*
 * Eleven states that ConnectionManager stores as currentState and engineState.
 */
package app.vpn.connection;

public enum ConnectionState {
    SELECTING,
    LOADING,
    DISABLED,
    CONNECTING,
    CONNECTED,
    TESTING,
    OPTIMIZING,
    DISCONNECTING,
    AUTH_ERROR,
    FINDING,
    PINGING,
}
