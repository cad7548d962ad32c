/*
 * Holds the singleton theme and a default font spec built once from ThemeFonts.DEFAULT.
 */
package app.theme;

import app.fonts.Fonts;
import app.render.FontSpec;

public final class Theme {
    public static final Theme INSTANCE = new Theme();
    public static final FontSpec DEFAULT_SPEC = Fonts.create(ThemeFonts.DEFAULT);
}
