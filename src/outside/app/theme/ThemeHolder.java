/*
 * Exposes the shared theme singleton as a constant inherited by every implementer.
 */
package app.theme;

public interface ThemeHolder {
    Theme THEME = Theme.INSTANCE;
}
