/*
 * Routes taps on the rate dialog's close button and five stars, and every tap sets the shared
 * userClicked flag. Close dismisses the dialog and then calls the listener's onShow. Star N starts
 * the filling animation on star N.
 */
package app.rate;

import android.view.View;

import ui.dialog.BaseDialog;
import ui.dialog.DialogListener;

public final class RateStarClickListener implements View.OnClickListener {
  // 0 is the close button, 1 to 5 are the stars.
  public final int type;
  public final RateAppDialog dialog;

  public RateStarClickListener(RateAppDialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override public final void onClick(View view) {
    switch (this.type) {
      case 0: {
        // Dismiss comes before the listener here, and it runs even when no listener is set.
        BaseDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.dismiss();
        DialogListener listener = dialog.listener;
        if (listener != null) {
          listener.onShow();
        }
        return;
      }
      case 1: {
        RateAppDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.animateStar(dialog.star1, true);
        return;
      }
      case 2: {
        RateAppDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.animateStar(dialog.star2, true);
        return;
      }
      case 3: {
        RateAppDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.animateStar(dialog.star3, true);
        return;
      }
      case 4: {
        RateAppDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.animateStar(dialog.star4, true);
        return;
      }
      // Any type above 4 lands here and animates star5. The constructor attaches star listeners
      // only to stars that exist, so the star passed to animateStar is never null.
      default: {
        RateAppDialog dialog = this.dialog;
        RateAppDialog.userClicked = true;
        dialog.animateStar(dialog.star5, true);
        return;
      }
    }
  }
}
