/*
 * Completion callback with a required onComplete and an onCancel that does nothing unless
 * overridden.
 */
package callbacks;

public interface Callback {
	void onComplete();

	default void onCancel() {
	}
}
