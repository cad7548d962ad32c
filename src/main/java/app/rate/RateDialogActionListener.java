/*
 * Handles two buttons of a RateFeedbackDialog. Type 0 calls the dialog listener's onShow and then
 * dismisses. Any other type records a good rating, opens the store page, calls onCancel and
 * dismisses.
 */
package app.rate;

import android.content.SharedPreferences;
import android.view.View;

import app.settings.AdStorage;

import ui.dialog.BaseDialog;
import ui.dialog.DialogListener;

import dialog.RateFeedbackDialog;

import util.AppUtils;

public final class RateDialogActionListener implements View.OnClickListener {
  // 0 handles the close action, any other value records a good rating.
  public final int type;
  public final RateFeedbackDialog dialog;

  public RateDialogActionListener(RateFeedbackDialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override public final void onClick(View view) {
    switch (this.type) {
      case 0: {
        BaseDialog dialog = this.dialog;
        DialogListener listener = dialog.listener;
        // With no listener set, the close action does nothing at all, not even dismiss.
        if (listener != null) {
          listener.onShow();
          dialog.dismiss();
        }
        return;
      }
      default: {
        RateFeedbackDialog dialog = this.dialog;
        // The good-rating flag is written under two keys.
        SharedPreferences.Editor editor = AdStorage.prefs().edit();
        editor.putBoolean("has_rate_good_key", true);
        editor.apply();
        AdStorage.putBoolean("pref_rate_app2456", true);
        // Both flags are already applied by the time the store page opens.
        AppUtils.openStorePage(dialog.getContext());
        DialogListener listener = dialog.listener;
        if (listener != null) {
          listener.onCancel();
        }
        // Unlike the close branch, dismiss runs whether or not a listener is set.
        dialog.dismiss();
        return;
      }
    }
  }
}
