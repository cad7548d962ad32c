/*
 * A speed number paired with its unit, such as 2 with KB/s.
 */
package app.traffic;

public final class SpeedValue {
    public double value;
    public String unit;
}
