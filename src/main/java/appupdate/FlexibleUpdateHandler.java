/*
 * Watches Play Core flexible in-app update states for the main activity and keeps the view,
 * activity and update manager that the completion prompt needs.
 */
package appupdate;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.mirarex.vpn.free.master.main.MainActivity;

import logreport.FeedbackReporter;

import updateui.UpdatePrompts;

/**
 * Follows flexible update install states. It logs download progress, and once downloaded it
 * unregisters itself and shows the completion prompt.
 */
public final class FlexibleUpdateHandler implements InstallStateUpdatedListener {
	public final AppUpdateManager updateManager;
	public final View view;
	public final MainActivity activity;

	@Override
	public final void onStateUpdate(InstallState state) {
		int installStatus = state.installStatus();
		if (installStatus == InstallStatus.DOWNLOADING) {
			long bytesDownloaded = state.bytesDownloaded();
			long totalBytes = state.totalBytesToDownload();
			// Both counts must be positive, which also keeps the division off zero; for example,
			// 512 of 2048 bytes logs 25%.
			if (bytesDownloaded > 0 && totalBytes > 0) {
				try {
					long percent = bytesDownloaded * 100 / totalBytes;
					FeedbackReporter.addLogLine("check inner app update flex down = " + percent + "%");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (installStatus == InstallStatus.DOWNLOADED) {
			// Stop listening for install state updates
			updateManager.unregisterListener(this);
			// The listener is already unregistered at this point, so later state updates no longer
			// reach this handler.
			UpdatePrompts.showCompleteUpdate(view, activity, updateManager);
		}

	}

	public FlexibleUpdateHandler(View view, MainActivity activity, AppUpdateManager updateManager) {
		super();
		this.updateManager = updateManager;
		this.view = view;
		this.activity = activity;
	}
}
