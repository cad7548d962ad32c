package home;

import androidx.activity.OnBackPressedCallback;

import com.mirarex.vpn.free.master.main.MainActivity;

import app.main.MainDialogListener;
import app.rate.RateAppDialog;
import app.settings.AdStorage;

/**
 * Back on the home screen (kind 0): a user who has not rated the app is asked first, in the
 * screen's exit dialog; closing it, or back from a user who has rated (five stars count), leaves the app.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public BackPressCallback(MainActivity activity, int kind) {
        // Enabled from the start, so this callback takes every back press while it is registered.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Either stored rating flag is enough to leave at once, with no dialog.
        if (AdStorage.getBoolean("pref_rate_app2456", false) || AdStorage.getBoolean("has_rate_good_key", false)) {
            activity.finish();
            return;
        }
        // A repeat back press while the exit dialog shows does nothing, so dialogs never stack.
        if (activity.getExitDialog() != null && activity.getExitDialog().isShowing()) {
            return;
        }
        RateAppDialog dialog = new RateAppDialog(activity);
        dialog.listener = new MainDialogListener(activity, 0);
        dialog.show();
        // Stored as the screen's exit dialog, which the check above reads on the next back press.
        activity.setExitDialog(dialog);
    }
}
