package util;

/**
 * The wall clock that FastVpnService stamps its connection start with.
 */
public final class TimeSource {

    private TimeSource() {
    }

    public static long now() {
        // Milliseconds since the epoch; the user or the network can move this clock.
        return System.currentTimeMillis();
    }
}
