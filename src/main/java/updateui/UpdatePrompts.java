package updateui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.mirarex.vpn.free.master.main.MainActivity;

import con.hotspot.vpn.free.master.R;

/** The in-app update's prompts on the home screen. */
public final class UpdatePrompts {

    /** A flexible update has been downloaded: a bar on the view offers the restart that installs it. */
    public static void showCompleteUpdate(View view, MainActivity activity, AppUpdateManager updateManager) {
        // LENGTH_INDEFINITE keeps the bar up until the user acts, and completeUpdate then installs
        // the update and restarts the app.
        Snackbar.make(view, activity.getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.update_restart, v -> updateManager.completeUpdate())
                .show();
    }
}
