/*
 * Rounded-rectangle indicator shape with a width, height and corner radius, compared by value.
 * copy derives a resized shape that always keeps the source's corner radius, and
 * IndicatorController uses it to stretch and shrink items.
 */
package indicator.style;

import graphics.Fonts;

public final class RoundedRectShape extends Fonts {

    public final float itemWidth;

    public final float itemHeight;

    public final float cornerRadius;


    @Override
    public final String toString() {
        return "RoundedRect(" +
               "itemWidth=" + this.itemWidth +
               ", itemHeight=" + this.itemHeight +
               ", cornerRadius=" + this.cornerRadius +
               ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RoundedRectShape)) {
            return false;
        } else {
            RoundedRectShape other = (RoundedRectShape) obj;
            // Each field is compared with Float.compare, so NaN matches NaN and 0.0 differs from
            // -0.0, in line with Float.hashCode below.
            if (Float.compare(this.itemWidth, other.itemWidth) != 0) {
                return false;
            } else if (Float.compare(this.itemHeight, other.itemHeight) != 0) {
                return false;
            } else {
                return Float.compare(this.cornerRadius, other.cornerRadius) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int widthHash = Float.hashCode(this.itemWidth);
        int heightHash = Float.hashCode(this.itemHeight);
        int radiusHash = Float.hashCode(this.cornerRadius);
        // Standard 31-based mix of the three field hashes in field order, so equal shapes hash
        // alike.
        return ((widthHash * 31) + heightHash) * 31 + radiusHash;
    }

    public RoundedRectShape(float itemWidth, float itemHeight, float cornerRadius) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.cornerRadius = cornerRadius;
    }

    // Bit 2 of the mask keeps the source shape's height instead of the given one.
    public static RoundedRectShape copy(RoundedRectShape shape, float itemWidth, float itemHeight, int mask) {
        // Example: copying a 20 by 10 shape with radius 4, given width 30, height 0 and mask 6,
        // yields 30 by 10 with radius 4. With mask 4 the height of 0 would be used instead.
        if ((mask & 2) != 0) {
            itemHeight = shape.itemHeight;
        }

        // Width always comes from the argument, whatever the mask.
        return new RoundedRectShape(itemWidth, itemHeight, shape.cornerRadius);
    }
}
