/*
 * Value object for an indicator: the animation kind, the active, inactive and minimum shapes, and
 * the placement that IndicatorController uses to space and count items.
 */
package indicator.style;

import enums.EnumUtils;

import shapes.ResultKt;

public final class IndicatorStyle {

    /**
     * The values 1, 2 and 3 print as SCALE, WORM and SLIDER; any other value prints as null.
     */
    public final int animation;

    public final ResultKt activeShape;

    public final ResultKt inactiveShape;

    public final ResultKt minimumShape;

    public final ItemsPlacement itemsPlacement;

    @Override
    public final String toString() {
        String a = "SCALE";
        return "Style(" +
                "animation=" + (animation == 1 ? a : animation == 2 ? "WORM" : animation == 3 ? "SLIDER" : "null") +
                ", activeShape=" + activeShape +
                ", inactiveShape=" + inactiveShape +
                ", minimumShape=" + minimumShape +
                ", itemsPlacement=" + itemsPlacement +
                ')';
    }

    @Override
    public final boolean equals(Object o) {
        // Compares all five fields. A null shape or placement on this side throws
        // NullPointerException here and in hashCode instead of being compared.
        return this == o ||
                o instanceof IndicatorStyle &&
                animation == ((IndicatorStyle) o).animation &&
                activeShape.equals(((IndicatorStyle) o).activeShape) &&
                inactiveShape.equals(((IndicatorStyle) o).inactiveShape) &&
                minimumShape.equals(((IndicatorStyle) o).minimumShape) &&
                itemsPlacement.equals(((IndicatorStyle) o).itemsPlacement);
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the usual 31 multiplier, starting from EnumUtils.ordinal of
        // animation and following the field order.
        return (((EnumUtils.ordinal(animation) * 31 + activeShape.hashCode()) * 31 + inactiveShape.hashCode()) * 31 + minimumShape.hashCode()) * 31 + itemsPlacement.hashCode();
    }


    public IndicatorStyle(int animation,
                          ResultKt activeShape,
                          ResultKt inactiveShape,
                          ResultKt minimumShape,
                          ItemsPlacement spacing) {
        // The fields are kept as given, with no checks or copies.
        this.animation = animation;
        this.activeShape = activeShape;
        this.inactiveShape = inactiveShape;
        this.minimumShape = minimumShape;
        this.itemsPlacement = spacing;
    }
}
