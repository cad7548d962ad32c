/*
 * Base for full-screen AppCompat dialogs tied to an Activity. show, cancel and dismiss are final
 * and do nothing while the activity is null or finishing. Any exception they hit is caught and its
 * stack trace printed. On create the window is stretched to match its parent in both directions.
 * On start it gets a slide-from-right animation unless slideAnimation is cleared.
 */
package ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.mirarex.vpn.base.R;

public abstract class BaseDialog extends AppCompatDialog {

    public final Activity activity;
    /**
     * Read only in onStart, so a subclass must clear it before the dialog starts to skip the
     * slide.
     */
    public boolean slideAnimation = true;
    public DialogListener listener;

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;

    }

    @Override
    public final void cancel() {
        try {
            // These methods are final, so subclasses cannot bypass the finishing check or the
            // exception catch.
            if (activity == null || activity.isFinishing()) return;
            super.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            if (activity == null || activity.isFinishing()) return;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and height are both set to MATCH_PARENT after super.onCreate, once the window
        // exists.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (slideAnimation)
            getWindow().setWindowAnimations(R.style.animation_slide_from_right);
    }

    @Override
    public final void show() {
        try {
            if (activity == null || activity.isFinishing()) return;
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
