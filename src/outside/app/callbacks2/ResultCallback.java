/*
 * Single-method callback through which a Payload result is delivered.
 */
package app.callbacks2;

public interface ResultCallback {
    void onResult(Payload result);
}
