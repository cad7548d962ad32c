/*
 * Receiver for a mask rectangle, passed in as a RectF.
 */
package app.keyline;

import android.graphics.RectF;

public interface MaskRectTarget {
  void setMaskRectF(RectF rect);
}
