/*
 * Immutable snapshot of a view's position, size, paddings and display metrics.
 */
package div.pager;

import android.util.DisplayMetrics;

public final class ViewSizeConfig {

    public final int viewHeight;

    public final int viewWidth;

    public final int viewX;

    public final int viewY;

    public final int paddingStart;

    public final int paddingEnd;

    public final DisplayMetrics displayMetrics;

    /**
     * The arguments come in a different order from the fields: x, width, start padding, end
     * padding, metrics, and height last.
     */
    public ViewSizeConfig(int viewX, int viewWidth, int paddingStart, int paddingEnd, DisplayMetrics displayMetrics, int viewHeight) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.viewX = viewX;
        // viewY mirrors the width argument
        this.viewY = viewWidth;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.displayMetrics = displayMetrics;
    }
}
