/*
 * Exposes the alpha component of the same color value DrawerCloseListener sets as the scrim.
 */
package app.ui.listeners;

import android.graphics.Color;

public abstract class ScrimColors {

    public static final int scrimAlpha = Color.alpha(0x99000000);
}
