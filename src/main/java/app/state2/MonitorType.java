/*
 * Three monitor categories; StateContinuation holds one in its category field.
 */
package app.state2;

public enum MonitorType {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI;

    MonitorType() {
    }
}
