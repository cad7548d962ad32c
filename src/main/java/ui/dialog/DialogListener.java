package ui.dialog;

/**
 * Callbacks a dialog owner can register for the dialog being shown or cancelled.
 */
public interface DialogListener {

    void onShow();

    void onCancel();
}
