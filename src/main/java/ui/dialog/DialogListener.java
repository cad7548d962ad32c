package ui.dialog;

/**
 * Callbacks a dialog owner can register for the dialog being shown or cancelled.
 */
public interface DialogListener {

    void onShow();

    void onCancel();

    /** The dialog was closed by its dismiss button; owners that need not know keep this default. */
    default void onDismiss() {
    }
}
