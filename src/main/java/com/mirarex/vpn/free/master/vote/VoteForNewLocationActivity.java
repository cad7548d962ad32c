/*
 * Sends the place typed on this screen as a vote event tagged with the device id, thanks the user
 * and closes. A blank entry does nothing.
 */
package com.mirarex.vpn.free.master.vote;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.mirarex.vpn.base.BaseActivity;

import app.upload.EventUploader;
import app.utils.AppInfo;
import con.hotspot.vpn.free.master.R;
import utils.ToastUtils;

/**
 * Vote for a new location: the place the user names is sent to the app server as a "vote" report.
 */
public class VoteForNewLocationActivity extends BaseActivity {

    public VoteForNewLocationActivity() {
        super(R.layout.activity_vote_location);
    }

    @Override
    public void initListeners() {
        EditText place = findViewById(R.id.et_vote_location);
        findViewById(R.id.btn_vote_send).setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, so no vote is sent for it.
            String name = place.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            JSONObject vote = new JSONObject();
            vote.put("location", name);
            vote.put("uuid", AppInfo.getDeviceId());
            // The upload is not awaited, so the toast and finish follow at once whatever its
            // result.
            new EventUploader(vote.toJSONString(), "vote").upload();
            ToastUtils.show(this, R.string.vote_thanks);
            finish();
        });
    }
}
