package app.util;

/**
 * When the connect screen may ask for a rating: after a successful connect, while this is above 0.
 */
public final class RateConfig {
    /**
     * Mutable and process-wide; it goes back to 1 on every process start.
     */
    public static int minConnCount = 1;

    private RateConfig() {
    }
}
