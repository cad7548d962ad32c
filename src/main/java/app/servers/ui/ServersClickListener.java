/*
 * Handles clicks for ServersActivity, with the action fixed once at construction by kind: 0 closes
 * the activity with finish(), and every other value starts VoteForNewLocationActivity on top of
 * it.
 */
package app.servers.ui;

import android.content.Intent;
import android.view.View;

import com.mirarex.vpn.free.master.main.servers.ServersActivity;
import com.mirarex.vpn.free.master.vote.VoteForNewLocationActivity;

/** Click handler for the servers screen; {@code kind} selects close or vote. */
public final class ServersClickListener implements View.OnClickListener {

    public final int kind;
    public final ServersActivity activity;

    public ServersClickListener(ServersActivity serversActivity , int kind) {
        this.kind = kind;
        this.activity = serversActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                activity.finish();
                break;
            default:
                // An explicit Intent with no extras, so the vote screen gets nothing from this
                // click and the servers screen stays open beneath it.
                activity.startActivity(new Intent(activity, VoteForNewLocationActivity.class));
                break;
        }

    }
}
