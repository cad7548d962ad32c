/*
 * Final ThemeHolder implementation with no members; it reaches the shared theme through the
 * inherited constant.
 */
package app.theme;

public final class DefaultTheme implements ThemeHolder {
}
