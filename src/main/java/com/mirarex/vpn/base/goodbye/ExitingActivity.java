/*
 * Shows a short exit screen with the icon and title taken from ExitInfo, then closes itself 1.2
 * seconds after its views are set up; the back key does nothing in the meantime.
 */
package com.mirarex.vpn.base.goodbye;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirarex.vpn.base.R;

import com.mirarex.vpn.base.BaseActivity;

import util.ExitInfo;

/**
 * 结束且不触发返回键
 */
public class ExitingActivity extends BaseActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public static final int DEFAULT_CODE = 0;

    public ExitingActivity() {
        super(R.layout.activity_exiting);
    }

    @Override
    public final void initViews() {
        ImageView ivIcon = findViewById(R.id.ivIcon);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ivIcon.setImageDrawable(ExitInfo.getIcon());
        tvTitle.setText(ExitInfo.getTitle());
        // The handler is bound to the main looper, so finish runs on the UI thread after 1200 ms.
        handler.postDelayed(() -> {
            finish();
        }, 1200L);
    }

    @Override
    public final void onBackPressed() {
    }
}
