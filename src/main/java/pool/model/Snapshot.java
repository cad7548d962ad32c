/*
 * Mutable holder pairing an int count with a long timestamp.
 */
package pool.model;

public final class Snapshot {

    public int count;
    public long timestamp;
}
