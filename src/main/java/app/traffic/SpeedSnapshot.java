/*
 * Holds one sample's download and upload speeds, each stored as a number plus a unit text.
 */
package app.traffic;

public final class SpeedSnapshot {
    public double rxSpeed;
    public double txSpeed;
    public String rxText;
    public String txText;
}
