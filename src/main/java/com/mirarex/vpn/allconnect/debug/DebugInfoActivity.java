package com.mirarex.vpn.allconnect.debug;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.mirarex.vpn.allconnect.R;
import com.mirarex.vpn.base.BaseActivity;

import app.debug.DebugActionListener;
import app.debug.LoadTestAdsToggleListener;
import app.debug.UserCountryWatcher;
import app.settings.AdStorage;

/**
 * The debug screen: the test-ads switch (key_load_test_ads, read by AdInfo), the test user country
 * (key_user_country_test, read by Tracker), and the close and clear-mode buttons. It opens only by
 * its intent.
 */
public class DebugInfoActivity extends BaseActivity {

    public DebugInfoActivity() {
        super(R.layout.activity_debug_info);
    }

    @Override
    public void initViews() {
        CompoundButton testAds = findViewById(R.id.switch_load_test_ads);
        // The stored choice is shown before the listener is attached, so setting the initial state
        // does not fire it. An unset value reads as off.
        testAds.setChecked(AdStorage.getBoolean("key_load_test_ads", false));
        testAds.setOnCheckedChangeListener(new LoadTestAdsToggleListener());
        // The stored country is shown before the watcher is added, so only the user's edits store it.
        EditText country = findViewById(R.id.et_user_country);
        country.setText(AdStorage.getString("key_user_country_test", ""));
        country.addTextChangedListener(new UserCountryWatcher());
        // Both buttons share one listener type; the number passed tells their actions apart.
        findViewById(R.id.btn_debug_close).setOnClickListener(new DebugActionListener(this, 0));
        findViewById(R.id.btn_clear_mode).setOnClickListener(new DebugActionListener(this, 1));
    }
}
