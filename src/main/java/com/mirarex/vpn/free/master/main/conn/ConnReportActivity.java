/*
 * Opens with an action type in its intent and picks the title from it. It shows the current
 * location from AppSession and wires four buttons to ConnReportClickListener by their index.
 */
package com.mirarex.vpn.free.master.main.conn;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mirarex.vpn.base.BaseActivity;

import con.hotspot.vpn.free.master.R;
import app.conn.ui.ConnReportClickListener;
import session.AppSession;

/**
 * The screen after a connect ("action_start") or a disconnect ("action_stop"): what happened and
 * where.
 */
public class ConnReportActivity extends BaseActivity {
    public static final String KEY_ACTION = "key_action";

    public String action;

    public ConnReportActivity() {
        super(R.layout.activity_conn_report);
    }

    public static void start(Context context, String actionType) {
        Intent intent = new Intent(context, ConnReportActivity.class);
        intent.putExtra(KEY_ACTION, actionType);
        // Starting an activity from a context that is not an Activity, such as a service, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        action = getIntent().getStringExtra(KEY_ACTION);
        TextView title = findViewById(R.id.tv_report_title);
        // Only the exact value "action_stop" gives the stopped title; "action_start", any other
        // value or a missing extra shows the started one.
        title.setText("action_stop".equals(action) ? R.string.conn_report_stopped : R.string.conn_report_started);
        TextView location = findViewById(R.id.tv_report_location);
        // With no current location, the text from the layout stays as it is.
        if (AppSession.getInstance().getCurrentLocation() != null) {
            location.setText(AppSession.getInstance().getCurrentLocation().getLocationName());
        }
    }

    @Override
    public void initListeners() {
        int[] buttons = {R.id.btn_report_close, R.id.btn_report_back, R.id.btn_report_location, R.id.btn_report_problem};
        // The array order sets each button's type: close 0, back 1, location 2, problem 3.
        for (int type = 0; type < buttons.length; type++) {
            findViewById(buttons[type]).setOnClickListener(new ConnReportClickListener(this, type));
        }
    }
}
