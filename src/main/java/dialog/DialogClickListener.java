/*
 * Handles a button of RateFeedbackDialog by its type, opening the store link through the dialog's
 * activity before closing.
 */
package dialog;

import android.content.Intent;
import android.net.Uri;

import app.utils.AppInfo;

/**
 * The suggest-update dialog's buttons: 0 closes it, 1 opens the app's store page and closes it.
 */
public final class DialogClickListener implements android.view.View.OnClickListener {
    public final RateFeedbackDialog dialog;
    public final int type;

    public DialogClickListener(RateFeedbackDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(android.view.View v) {
        // Any type other than 1 takes the close-only path, as 0 does.
        if (type == 1) {
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + AppInfo.getPackageName())));
        }
        // Runs for both types, after the store page is launched.
        dialog.dismiss();
    }
}
