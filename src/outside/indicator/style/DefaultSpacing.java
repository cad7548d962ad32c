/*
 * Item placement with a fixed distance between item centers. IndicatorController divides the view
 * width by this distance to get how many items fit, and uses it unchanged as the item spacing with
 * a scale factor of 1.
 */
package indicator.style;

public final class DefaultSpacing implements ItemsPlacement {

    public final float spaceBetweenCenters;


    @Override
    public final String toString() {
        return "Default(" +
               "spaceBetweenCenters=" + this.spaceBetweenCenters +
               ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DefaultSpacing)) {
            return false;
        } else {
            DefaultSpacing other = (DefaultSpacing) obj;
            // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, matching
            // Float.hashCode below.
            return Float.compare(this.spaceBetweenCenters, other.spaceBetweenCenters) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.spaceBetweenCenters);
    }

    public DefaultSpacing(float spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }

}
