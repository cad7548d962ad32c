/*
 * Holds what an update check's answer needs: the update manager, the home activity whose launcher
 * opens the update flow, and the view that FlexibleUpdateHandler later shows its prompt on.
 * onResult logs every answer, but starts an update only when one is available and the flexible
 * type is allowed.
 */
package updatecheck;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mirarex.vpn.free.master.main.MainActivity;

import appupdate.FlexibleUpdateHandler;
import logreport.FeedbackReporter;

/**
 * The answer of the in-app update check (kind 0): an available update that may be installed in
 * the background is started as a flexible update, whose install states FlexibleUpdateHandler follows.
 */
public final class UpdateCallback {
    public final AppUpdateManager manager;
    public final MainActivity activity;
    public final View view;
    public final int kind;

    public UpdateCallback(AppUpdateManager manager, MainActivity activity, View view, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    public void onResult(AppUpdateInfo info) {
        FeedbackReporter.addLogLine("in app update availability = " + info.updateAvailability());
        // No update, one already in progress, or an update allowed only as immediate: nothing
        // beyond the log line.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // Registered before the flow starts, so the handler is listening when the download's
            // states arrive; each answer that gets here adds another listener.
            manager.registerListener(new FlexibleUpdateHandler(view, activity, manager));
            manager.startUpdateFlowForResult(info, activity.getUpdateLauncher(),
                    AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
        }
    }
}
