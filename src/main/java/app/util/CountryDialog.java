package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import con.hotspot.vpn.free.master.R;
import ui.dialog.BaseDialog;

/**
 * The "optimizing" dialog shown after a connect in the listed countries: it shows for a moment,
 * then tells its listener (onShow) and closes.
 */
public class CountryDialog extends BaseDialog {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CountryDialog(Activity activity) {
        super(activity, com.mirarex.vpn.base.R.style.Theme_App_Dialog);
        // The dialog cannot be cancelled, so the user cannot skip it before the listener is told.
        setCancelable(false);
        slideAnimation = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_country_layout);
        // After 2 seconds the listener hears first, then the dialog closes.
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onShow();
            }
            dismiss();
        }, 2000L);
    }
}
