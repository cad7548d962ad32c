/*
 * Click handler that closes a RateFeedbackDialog: it first calls onDismiss on the dialog's
 * listener when one is set, then dismisses the dialog.
 */
package ui.dialog2;

import android.view.View;

import dialog.RateFeedbackDialog;

import ui.dialog.DialogListener;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final RateFeedbackDialog dialog;

    public DialogDismissListener(RateFeedbackDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The case 0 branch and the default branch run the same two steps, so the value of type
        // does not change the outcome.
        switch (this.type) {
            case 0: {
                DialogListener listener = dialog.listener;
                if (listener != null) {
                    listener.onDismiss();
                }
                dialog.dismiss();
                return;
            }
            default: {
                DialogListener listener = dialog.listener;
                if (listener != null) {
                    listener.onDismiss();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
