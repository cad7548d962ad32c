package com.mirarex.vpn.free.master.main.conn;

import com.mirarex.vpn.base.BaseActivity;

import app.conn.ui.ConnFailedClickListener;
import con.hotspot.vpn.free.master.R;

/**
 * Shown when a connect has failed: check Wi-Fi, change server, try again, report, or close. The
 * connect screen retries when it gets RESULT_OK back.
 */
public class ConnFailedActivity extends BaseActivity {
    public ConnFailedActivity() {
        super(R.layout.activity_conn_failed);
    }

    @Override
    public void initListeners() {
        // The second argument picks the action inside the shared listener. The numbers are not a
        // sequence (0, 1, 2, 5, 7), so each button must keep its own.
        findViewById(R.id.btn_failed_wifi).setOnClickListener(new ConnFailedClickListener(this, 0));
        findViewById(R.id.btn_failed_change_server).setOnClickListener(new ConnFailedClickListener(this, 1));
        findViewById(R.id.btn_failed_close).setOnClickListener(new ConnFailedClickListener(this, 2));
        findViewById(R.id.btn_failed_try_again).setOnClickListener(new ConnFailedClickListener(this, 5));
        findViewById(R.id.btn_failed_report).setOnClickListener(new ConnFailedClickListener(this, 7));
    }
}
