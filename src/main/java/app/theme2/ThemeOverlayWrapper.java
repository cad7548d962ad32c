/*
 * Wraps a Context in the theme overlay named by the materialThemeOverlay attribute, read from the
 * attributes and the default style, then applies the view's own theme on top of it. When no
 * overlay is set (id 0), the original context is returned unchanged. It is also returned unchanged
 * when the context is already a ContextThemeWrapper for that same theme, so repeated calls do not
 * stack wrappers.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayWrapper {

  /**
   * Index 0 is android:theme and index 1 the fallback app:theme; the lookups below rely on this
   * order.
   */
  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeResId = a.getResourceId(0, 0);
    a.recycle();

    boolean wrapped =
        (context instanceof ContextThemeWrapper)
            && (((ContextThemeWrapper) context).getThemeResId() == themeResId);

    if (themeResId != 0 && !wrapped) {
      // Apply the view's own android:theme (or app:theme as fallback) on top of the overlay.
      ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, themeResId);
      a = context.obtainStyledAttributes(attrs, themeAttrs);
      int wrappedThemeResId = a.getResourceId(0, 0);
      int fallbackThemeResId = a.getResourceId(1, 0);
      a.recycle();

      if (wrappedThemeResId == 0) {
        wrappedThemeResId = fallbackThemeResId;
      }
      if (wrappedThemeResId != 0) {
        wrappedContext.getTheme().applyStyle(wrappedThemeResId, true);
      }
      return wrappedContext;
    }

    return context;
  }
}
