package com.mirarex.vpn.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: shows the layout given to the constructor, then lets the subclass
 * set up its views, data and listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final int layoutId;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews, or its findViewById calls find nothing.
        setContentView(layoutId);
        // Views first, then data, then listeners: subclasses use views from initViews in both
        // later steps.
        initViews();
        initData();
        initListeners();
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
