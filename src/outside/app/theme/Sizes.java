/*
 * Groups four text sizes that all point at the shared Dimens constants rather than at new objects.
 */
package app.theme;

import app.text.TextSize;

public final class Sizes {
    public final TextSize textColor;
    public final TextSize surfaceColor;
    public final TextSize dividerColor;
    public final TextSize backgroundColor;

    public Sizes() {
        this.textColor = Dimens.LARGE_SIZE;
        // Chained assignment gives all three color fields LARGE_SIZE; only background gets
        // SMALL_SIZE.
        this.surfaceColor = this.textColor;
        this.dividerColor = this.surfaceColor;
        this.backgroundColor = Dimens.SMALL_SIZE;
    }
}
