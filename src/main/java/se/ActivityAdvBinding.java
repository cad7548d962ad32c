/*
 * Inflates activity_adv.xml once and looks up each control by id a single time, so the activity
 * reads its views from final fields instead of searching the tree again; inflate is the only way
 * to build one.
 */
package se;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import con.hotspot.vpn.free.master.R;

/**
 * The view binding of res/layout/activity_adv.xml (AdvActivity).
 */
public final class ActivityAdvBinding {
    /**
     * The inflated layout's top view; every other field is found by searching beneath it.
     */
    public final LinearLayout root;
    public final Button btnClose;
    public final EditText etVConfig;
    public final CompoundButton switchProxySelf;
    public final Button btnStartConn;
    public final Spinner adTypeSpinner;
    public final EditText etAdsKey;
    public final Button btnStartInit;
    public final Button btnStartRequest;
    public final ScrollView scrollView;
    public final TextView tvRequestLog;

    /**
     * Each lookup searches only root's subtree: an id missing from the layout leaves its field
     * null, and a view of another type fails with a ClassCastException here, at construction.
     */
    private ActivityAdvBinding(LinearLayout root) {
        this.root = root;
        btnClose = root.findViewById(R.id.btnClose);
        etVConfig = root.findViewById(R.id.etVConfig);
        switchProxySelf = root.findViewById(R.id.switchProxySelf);
        btnStartConn = root.findViewById(R.id.btnStartConn);
        adTypeSpinner = root.findViewById(R.id.adTypeSpinner);
        etAdsKey = root.findViewById(R.id.etAdsKey);
        btnStartInit = root.findViewById(R.id.btnStartInit);
        btnStartRequest = root.findViewById(R.id.btnStartRequest);
        scrollView = root.findViewById(R.id.scrollView);
        tvRequestLog = root.findViewById(R.id.tvRequestLog);
    }

    public static ActivityAdvBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the layout's own root comes back unattached, so
        // the cast needs activity_adv.xml's top element to be a LinearLayout.
        return new ActivityAdvBinding((LinearLayout) inflater.inflate(R.layout.activity_adv, null, false));
    }
}
