/*
 * Circle indicator shape compared by value on its radius.
 */
package indicator.style;

import graphics.Fonts;

public final class CircleShape extends Fonts {
    public final float radius;

    public CircleShape(float radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CircleShape)) {
            return false;
        } else {
            CircleShape other = (CircleShape) obj;
            // Float.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0.
            return Float.compare(this.radius, other.radius) == 0;
        }
    }

    @Override
    public final String toString() {
        return "Circle(" +
                "radius=" + this.radius +
                ')';
    }

    @Override
    public final int hashCode() {
        // Float.hashCode agrees with Float.compare, so circles that are equal always hash alike.
        return Float.hashCode(this.radius);
    }
}
