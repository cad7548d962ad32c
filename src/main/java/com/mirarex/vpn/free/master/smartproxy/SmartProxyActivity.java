/*
 * Lets the user pick which installed apps go through the proxy, either all of them or a checked
 * subset. initViews wires the toolbar, the check-all box and a RecyclerView whose rows mirror each
 * AppItem's checked flag. Row clicks and the check-all box both change those flags and keep
 * allChecked in step. onResume loads the app list off the main thread and hands it to
 * AppListConsumer on the main thread. Back press calls saveAndExit, which writes the choice to
 * AdStorage and sets RESULT_OK when it differs from what was stored before.
 */
package com.mirarex.vpn.free.master.smartproxy;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirarex.vpn.base.BaseActivity;

import con.hotspot.vpn.free.master.R;

import applist.AppListConsumer;

import model.AppItem;

import java.util.ArrayList;

import app.settings.AdStorage;
import appbase.ProxyAppSettings;

import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableCreate;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import listeners.ToolbarNavigationListener;

import tasks.AppListSource;

public class SmartProxyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by the row binder to load each app's icon; set in initViews before the adapter is
     * created.
     */
    public PackageManager packageManager;
    /**
     * Backing list shared with the adapter, so changes to it or its items show up after
     * notifyDataSetChanged.
     */
    public ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Package names that saveAndExit compares the checked apps against to decide whether anything
     * changed.
     */
    public ArrayList<String> allowedList = new ArrayList<>();
    public BaseQuickAdapter adapter;

    public CheckBox checkAllBox;
    /**
     * Mirror of the check-all box; saveAndExit stores it as the allow-all flag.
     */
    public boolean allChecked;
    public ProgressBar progressBar;

    public SmartProxyActivity() {
        super(R.layout.activity_smart_proxy);
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        packageManager = getPackageManager();
        progressBar = findViewById(R.id.progressBar);
        checkAllBox = findViewById(R.id.check_all_app);
        checkAllBox.setOnClickListener(this);
        // Starts from the stored allow-all flag, so the box shows the last saved choice.
        allChecked = ProxyAppSettings.isAllowAll();
        checkAllBox.setChecked(allChecked);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.proxy_app_item, appList) {
            @Override
            public final void convert(BaseViewHolder helper, AppItem item) {
                helper.setImageDrawable(R.id.iv_app_icon, item.applicationInfo.loadIcon(packageManager));
                helper.setText(R.id.tv_app_name, item.label);
                // Each bind sets the switch from the item, so a recycled row never keeps the state
                // of the app it showed before.
                helper.<CompoundButton>getView(R.id.switch_proxy).setChecked(item.checked);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppItem info = appList.get(position);
                // Toggles the tapped app; checking it turns check-all on only when every app is
                // now checked, e.g. the last of three; unchecking any app always clears check-all.
                info.checked = !info.checked;
                boolean isAll = true;
                if (info.checked) {
                    for (AppItem item : appList) {
                        if (!item.checked) {
                            isAll = false;
                            break;
                        }
                    }
                    if (isAll) {
                        checkAllBox.setChecked(true);
                        allChecked = true;
                    }
                } else {
                    checkAllBox.setChecked(false);
                    allChecked = false;
                }
                // Redraws all rows so the tapped row's switch shows its new state.
                SmartProxyActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies one state to every app; with an empty list only the redraw happens.
     */
    public final void setAllSelected(boolean isSelect) {
        for (AppItem item : appList) {
            item.checked = isSelect;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * RESULT_OK marks a change: the all-apps flag differs from the stored one, a checked package
     * is not in allowedList, or a package of allowedList is no longer checked.
     */
    public final void saveAndExit() {
        boolean isAllowedAll = ProxyAppSettings.isAllowAll();
        // Switching allow-all on or off is on its own enough to report a change.
        if (allChecked != isAllowedAll) {
            setResult(RESULT_OK);
        }
        AdStorage.putBoolean("key_if_allowed_all_apps_1", allChecked);
        if (allChecked) {
            // With all apps allowed, the per-app list is removed rather than kept.
            AdStorage.remove("key_allow_app_list_1");
        } else {
            final ArrayList<String> newAllowedList = new ArrayList<>();
            for (AppItem item : appList) {
                if (item.checked) {
                    String pn = item.packageName;
                    newAllowedList.add(item.packageName);
                    // A checked package with an empty name never counts as already allowed, so it
                    // also sets RESULT_OK.
                    boolean contain = !TextUtils.isEmpty(pn) && allowedList.contains(pn);
                    if (!contain) {
                        setResult(RESULT_OK);
                    }
                }
            }
            // Until the app list has loaded the old saved list is left as is; after that the
            // checked apps are saved, none included. Entries are comma-joined with a trailing
            // comma, e.g. "a.b,c.d,".
            if (!appList.isEmpty()) {
                // Example: allowedList holds a.b and c.d and only a.b is checked; no checked
                // package is new, but the sizes 1 and 2 differ, so RESULT_OK is set and "a.b," is
                // stored.
                if (newAllowedList.size() != allowedList.size()) {
                    setResult(RESULT_OK);
                }
                StringBuilder sb = new StringBuilder();
                for (String item : newAllowedList) {
                    sb.append(item).append(",");
                }
                AdStorage.putString("key_allow_app_list_1", sb.toString());
            }
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        saveAndExit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check_all_app) {
            // The CheckBox has already toggled itself when the click arrives, so isChecked gives
            // the new state, which is then pushed to every row.
            if (checkAllBox.isChecked()) {
                allChecked = true;
                setAllSelected(true);
                checkAllBox.setChecked(true);
            } else {
                allChecked = false;
                setAllSelected(false);
                checkAllBox.setChecked(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shown on every resume because the app list is reloaded each time the screen returns.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AppListSource source = new AppListSource(this);
        // Same chain as create(source).subscribeOn(io).observeOn(main): AppListSource runs on an
        // IO thread and its results reach AppListConsumer on the main thread.
        ObservableCreate observable = new ObservableCreate<>(source);
        Scheduler ioScheduler = Schedulers.io();
        // These checks throw the same errors RxJava's own operators raise for a null scheduler or
        // a non-positive buffer size.
        if (ioScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(observable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // delayError is false, so an error is delivered ahead of any items still queued for the
        // main thread.
        new ObservableObserveOn<>(subscribeOn, mainScheduler, false, bufferSize).subscribe(new AppListConsumer(this));
    }
}
