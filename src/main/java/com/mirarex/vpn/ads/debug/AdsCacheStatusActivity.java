/*
 * Debug screen that reports AdManager's total cached-ad count and the cached ad counts for two
 * named placements, or "loading" when a placement has nothing cached. It updates once per second
 * while in the foreground. onCreate renders once, and each render queues a delayed message with
 * what 0. handleMessage renders again only while resumed, so the loop stops on pause. onResume
 * restarts it only when no message is pending, and onDestroy clears the queue.
 */
package com.mirarex.vpn.ads.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.mirarex.vpn.ads.R;

import admanager.AdManager;
import app.utils.TimeUtil;

public class AdsCacheStatusActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Bound to the main looper, so handleMessage and refreshStatus run on the UI thread and may
     * update tvResult.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Set in onResume and cleared in onPause; it decides whether a delivered message triggers
     * another refresh.
     */
    public boolean isResumed;
    public TextView tvResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_cache_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsCacheStatusActivity.this.finish();
            }
        });

        NestedScrollView scrollView = findViewById(R.id.scrollView);
        tvResult = findViewById(R.id.tvResult);
        // The first render already queues a delayed message, so the hasMessages check in onResume
        // finds it and does not start a second loop.
        refreshStatus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping every pending message keeps a queued refresh from reaching this activity's
        // views after it is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // Sending a message while one is already pending would start two loops and double the
        // refresh rate.
        if (!refreshHandler.hasMessages(0)) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
    }

    public final void refreshStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append("current status fetch time:");
        builder.append(TimeUtil.formatTime(System.currentTimeMillis(), TimeUtil.dateFormat));
        builder.append("\n\ncacheAdsListAvailableAdsCount:");
        builder.append(AdManager.getInstance().cachedAdsCount());

        builder.append("\n\nvpn_qidong\n");
        AdManager.CachedAds qidongStatus = AdManager.getInstance().getCachedAd("vpn_qidong");
        if (qidongStatus != null) {
            builder.append("adCount:").append(qidongStatus.adCount);
        } else {
            builder.append("loading");
        }
        builder.append("\n\nvpn_shouye2\n");
        AdManager.CachedAds homeStatus = AdManager.getInstance().getCachedAd("vpn_shouye2");
        if (homeStatus != null) {
            builder.append("adCount:").append(homeStatus.adCount);
        } else {
            builder.append("loading");
        }
        builder.append("\n\n");
        String result = builder.toString();
        tvResult.setText(result);

        // Each refresh schedules the next one. A message that arrives while paused is dropped, and
        // onResume starts the cycle again.
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0 && isResumed) {
            refreshStatus();
        }
        // Returning false lets Handler's own handleMessage also run; this class uses a plain
        // Handler, so that adds nothing.
        return false;
    }
}
