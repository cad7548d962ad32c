/*
 * TypefaceProvider whose four fixed-weight getters return null. getTypefaceFor loads a typeface
 * for a numeric weight through TypefaceLoader on API 28 (Pie) and later. Below that it uses the
 * interface's default method.
 */
package app.font;

import android.graphics.Typeface;
import android.os.Build;

import typeface.TypefaceLoader;

public final class SystemTypefaceProvider implements TypefaceProvider {

  @Override
  public Typeface getRegular() {
    return null;
  }

  @Override
  public Typeface getMedium() {
    return null;
  }

  @Override
  public Typeface getBold() {
    return null;
  }

  @Override
  public Typeface getLight() {
    return null;
  }

  @Override
  public Typeface getTypefaceFor(int weight) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return TypefaceLoader.loadTypeface(weight);
    }
    return TypefaceProvider.super.getTypefaceFor(weight);
  }
}
