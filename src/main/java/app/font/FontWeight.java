/*
 * Enumerates four font weights: regular, medium, bold and light.
 */
package app.font;

public enum FontWeight {
  REGULAR,
  MEDIUM,
  BOLD,
  LIGHT;
}
