package dialog;

import android.app.Activity;

import ui.dialog.BaseDialog;

/**
 * A prompt on BaseDialog whose layout and buttons its caller sets: the rating after a connection,
 * the update suggestion, a notice. The type tells these uses apart.
 */
public final class RateFeedbackDialog extends BaseDialog {
    public final int type;

    public RateFeedbackDialog(Activity activity, int theme, int type) {
        super(activity, theme);
        // Stored as given; this class never reads it, its users tell the prompts apart.
        this.type = type;
    }
}
