package core;

/**
 * The byte counts, start time and speeds of FastVpnService's current connection.
 */
public class TrafficStats {
    /**
     * A static field, null until something assigns it, so readers must allow for null.
     */
    public static TrafficStats instance;

    public long receivedBytes;
    public long sentBytes;
    public long startTime;
    public final Speed speed = new Speed();

    public static class Speed {
        public double download;
        public double upload;
    }
}
