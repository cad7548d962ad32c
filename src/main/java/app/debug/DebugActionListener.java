/*
 * Handles the debug screen's buttons. Depending on its type, an instance either finishes the
 * screen's activity or deletes the stored last-successful-connect-mode entry and confirms with a
 * short toast.
 */
package app.debug;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.settings.AdStorage;

import com.mirarex.vpn.allconnect.debug.DebugInfoActivity;

public final class DebugActionListener implements View.OnClickListener {
  // 0 closes the debug screen, any other value clears the saved connect mode.
  public final int type;
  public final DebugInfoActivity activity;

  public DebugActionListener(DebugInfoActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override public final void onClick(View view) {
    // Widened to Activity because both branches need only finish() and a Context for the toast.
    Activity activity = this.activity;
    switch (this.type) {
      case 0: {
        activity.finish();
        return;
      }
      default: {
        AdStorage.remove("pref_last_connect_success_mode_key_3");
        Toast.makeText(activity, "Clear success", Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }
}
