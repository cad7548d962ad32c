package app.util;

import android.app.Activity;
import android.view.View;

import ui.dialog.BaseDialog;

/**
 * A message with an OK and a cancel button. OK tells the listener (onCancel: go on with what was
 * asked), cancel only closes. Type 0 is the disconnect confirm, 2 an error message.
 */
public class MessageDialog extends BaseDialog implements View.OnClickListener {
    public final int type;

    public MessageDialog(Activity activity, int theme, int type) {
        super(activity, theme);
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button reaches the listener; every click closes the dialog.
        if (v.getId() == com.mirarex.vpn.base.R.id.action_ok_btn && listener != null) {
            listener.onCancel();
        }
        dismiss();
    }
}
