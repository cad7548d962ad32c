/*
 * Handles taps on the connection-failed screen, with the action chosen by the type code fixed at
 * construction. Code 0 opens the system Wi-Fi settings, 1 returns a server-change request, 5 and 6
 * return a try-again request, 2 to 4 just close the screen, and any other code sends a feedback
 * report. Each returned choice arrives as RESULT_OK with an Intent whose action names it, so the
 * caller must read the action rather than the result code to tell them apart.
 */
package app.conn.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirarex.vpn.free.master.main.conn.ConnFailedActivity;

import logreport.FeedbackReporter;

public final class ConnFailedClickListener implements View.OnClickListener {
    public final int type;
    public final ConnFailedActivity activity;

    public ConnFailedClickListener(ConnFailedActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                // The screen is finished right after launching settings, so leaving settings
                // returns to whatever was below this screen.
                activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                activity.finish();
            } break;
            // RESULT_OK with the action string tells the caller to pick another server.
            case 1: {
                Intent intent = new Intent();
                intent.setAction("action_change_server");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } break;
            case 2: {
                activity.finish();
            } break;
            case 3: {
                activity.finish();
            } break;
            case 4: {
                activity.finish();
            } break;
            case 5: {
                Intent intent = new Intent();
                intent.setAction("action_try_again");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } break;
            case 6: {
                Intent intent = new Intent();
                intent.setAction("action_try_again");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } break;
            // This is the only branch that leaves the screen open.
            default: {
                FeedbackReporter.sendReport(activity);
            } break;
        }
    }
}
