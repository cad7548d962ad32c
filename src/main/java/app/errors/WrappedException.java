/*
 * Runtime exception that wraps a message and a cause, with one constructor able to drop either of
 * them by bit flags.
 */
package app.errors;

public final class WrappedException extends RuntimeException {

    /**
     * Bit 1 of defaultsMask replaces message with null and bit 2 replaces cause with null; for
     * example, mask 3 drops both and mask 0 keeps both.
     */
    public WrappedException(final String message, final IllegalArgumentException cause, final int defaultsMask) {
        super((defaultsMask & 1) != 0 ? null : message, (defaultsMask & 2) != 0 ? null : cause);
    }

    public WrappedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
