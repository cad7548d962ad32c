/*
 * Item placement that stretches items to fill the view. IndicatorController shows at most
 * maxVisibleItems, capped by the item count, and widens the spacing and item scale so the items
 * span the width, with itemSpacing kept as the gap between neighbours.
 */
package indicator.style;

public final class StretchSpacing implements ItemsPlacement {

    /**
     * Gap in the same units as the view width; it is added to the width before dividing by the
     * visible count.
     */
    public final float itemSpacing;

    public final int maxVisibleItems;

    public StretchSpacing(float spacing, int maxVisibleItems) {
        this.itemSpacing = spacing;
        this.maxVisibleItems = maxVisibleItems;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StretchSpacing)) {
            return false;
        } else {
            StretchSpacing that = (StretchSpacing) other;
            // Both fields must match; the spacing is compared with Float.compare, matching
            // Float.hashCode in hashCode.
            if (Float.compare(this.itemSpacing, that.itemSpacing) != 0) {
                return false;
            } else {
                return this.maxVisibleItems == that.maxVisibleItems;
            }
        }
    }

    @Override
    public final int hashCode() {
        int spacingHash = Float.hashCode(this.itemSpacing);
        return (spacingHash * 31 + Integer.hashCode(this.maxVisibleItems));
    }

    @Override
    public final String toString() {
        return "Stretch(itemSpacing=" + this.itemSpacing +
               ", maxVisibleItems=" + this.maxVisibleItems +
               ')';
    }
}
