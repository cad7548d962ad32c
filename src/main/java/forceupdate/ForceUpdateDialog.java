/*
 * Shows the update layout and wires its button to a store intent for the package named in the
 * update config.
 */
package forceupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.AppHelpers;
import com.mirarex.vpn.allconnect.bean.update.UpdateBean;

import con.hotspot.vpn.free.master.R;
import ui.dialog.BaseDialog;

/**
 * Asks the user to install the app that the stored update config names; its button opens that
 * app's store page.
 */
public class ForceUpdateDialog extends BaseDialog {
    /**
     * Read in onCreate, so it must be set before the dialog is first shown.
     */
    public boolean cancelOnTouchOutside = true;

    public ForceUpdateDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_force_update_layout);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // The config is read once here, so a later change to AppHelpers.updateConfig is not seen
        // by the button.
        UpdateBean config = AppHelpers.updateConfig;
        findViewById(R.id.btn_update).setOnClickListener(v -> {
            // A missing config or app config gives a null package name instead of an exception.
            String pkg = config == null || config.getAppConfig() == null ? null
                    : config.getAppConfig().getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkg)));
        });
    }
}
