/*
 * Handles taps on the connection report screen by type code: codes 0 and 1 both show an ad with a
 * callback bound to the report activity, 2 opens the location list, and any other code sends a
 * feedback report. No branch finishes the activity, so the report screen stays open in every case.
 */
package app.conn.ui;

import android.content.Intent;
import android.view.View;

import com.mirarex.vpn.free.master.location.LocationActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;

import adflow.AdFlowCallback;
import admanager.AdManager;
import logreport.FeedbackReporter;

public final class ConnReportClickListener implements View.OnClickListener {
    public final int type;
    public final ConnReportActivity activity;

    public ConnReportClickListener(ConnReportActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                AdManager.getInstance().showAd(activity, new AdFlowCallback(activity, 18));
            } break;
            case 1: {
                AdManager.getInstance().showAd(activity, new AdFlowCallback(activity, 18));
            } break;
            case 2: {
                activity.startActivity(new Intent(activity, LocationActivity.class));
            } break;
            default: {
                FeedbackReporter.sendReport(activity);
            } break;
        }
    }
}
