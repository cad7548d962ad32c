package app.signal;

/**
 * A throwable that does not capture a stack trace.
 */
public final class SilentException extends Throwable {

    public SilentException(String message) {
        super(message);

    }

    /**
     * Returns without recording the stack, which makes creating and throwing it cheaper.
     */
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
