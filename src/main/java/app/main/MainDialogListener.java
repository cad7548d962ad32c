package app.main;

import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;

import ui.dialog.DialogListener;

/**
 * Hears the home screen's rate dialog. Kind 0 (the exit dialog): closing it leaves the app;
 * kind 1 (after a long session's disconnect): closing it opens the disconnect report.
 */
public final class MainDialogListener implements DialogListener {
    public final MainActivity activity;
    public final int kind;

    public MainDialogListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The close (X) button: closing the dialog. */
    @Override
    public void onShow() {
        onCancel();
    }

    @Override
    public void onCancel() {
        // Any kind other than 0 opens the disconnect report.
        if (kind == 0) {
            activity.finish();
        } else {
            ConnReportActivity.start(activity, "action_stop");
        }
    }

    @Override
    public void onDismiss() {
        // Every way of closing the dialog leads to the same step.
        onCancel();
    }
}
