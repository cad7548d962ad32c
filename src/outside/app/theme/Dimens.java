/*
 * Holds two shared text sizes, 14 and 15, which Sizes reuses.
 */
package app.theme;

import app.text.TextSize;

public final class Dimens {
    public static final TextSize SMALL_SIZE = new TextSize(14);
    public static final TextSize LARGE_SIZE = new TextSize(15);
}
