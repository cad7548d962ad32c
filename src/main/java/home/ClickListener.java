/*
 * Routes a header tap by the type fixed at construction. Share-type buttons open a chooser with a
 * store link, navigation buttons start screens, and the report button sends feedback.
 */
package home;

import android.content.Intent;
import android.view.View;

import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;
import com.mirarex.vpn.free.master.location.LocationActivity;
import com.mirarex.vpn.free.master.main.MainActivity;
import com.mirarex.vpn.free.master.main.servers.ServersActivity;

import analytics.Analytics;
import app.utils.AppInfo;
import con.hotspot.vpn.free.master.R;
import logreport.FeedbackReporter;

/**
 * The home screen's header buttons: 0 menu, 1 IP location, 2 invite, 3 share, 4 current server,
 * 5 premium, 6 report error. The menu is not part of the app yet: its taps are only counted.
 */
public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int type;

    public ClickListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 2:
            // Invite and share send the same text and differ only in the logged event; for
            // example, type 3 logs ClickShare.
            case 3: {
                Analytics.logEvent(type == 2 ? "ClickInvite" : "ClickShare");
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The store link is added after the share_text string and a space, built from this
                // app's package name.
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                        + " https://play.google.com/store/apps/details?id=" + AppInfo.getPackageName());
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
            } break;
            case 1:
            // Type 1 opens LocationActivity and type 4 opens ServersActivity.
            case 4: {
                activity.startActivity(new Intent(activity, type == 1 ? LocationActivity.class : ServersActivity.class));
            } break;
            case 5: {
                activity.startActivity(new Intent(activity, BillingClientActivity.class));
            } break;
            case 6: {
                FeedbackReporter.sendReport(activity);
            } break;
            // Type 0 and any unlisted type land here; for example, type 0 logs ClickHome0.
            default: {
                Analytics.logEvent("ClickHome" + type);
            } break;
        }
    }
}
