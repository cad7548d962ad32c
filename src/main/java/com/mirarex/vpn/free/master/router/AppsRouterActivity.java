/*
 * Loads the installed apps on an RxJava io thread and shows them in a RecyclerView with a switch
 * each. Two click handlers keep allowAllApps in step with the per-app checked flags. The stored
 * list is read only once, to set the all-apps box, and is written only on back, into an MMKV
 * instance whose id comes from TlsPlusManager.
 */
package com.mirarex.vpn.free.master.router;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.tls.TlsPlusManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ads.listeners.CallbackDispatcher;
import con.hotspot.vpn.free.master.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import listeners.ToolbarNavigationListener;
import model.AppItem;

/**
 * Lets the user pick the apps that go through the VPN, or all apps. The choice is stored on back in
 * key_allow_app_list_2455, the allow list of ProxyService's split tunnel: the checked packages,
 * comma-joined, or nothing for all apps (all but the bypass list of AppHelpers.getBypassApps()).
 */
public class AppsRouterActivity extends BaseActivity {
    public final HashSet<String> allowedApps = new HashSet<>();
    /**
     * True when the stored list is empty, and afterwards whenever the box is ticked or every
     * listed app is checked.
     */
    public boolean allowAllApps;
    public final ArrayList<AppItem> apps = new ArrayList<>();
    public BaseQuickAdapter<AppItem, BaseViewHolder> adapter;
    private CheckBox checkAllBox;

    public AppsRouterActivity() {
        super(R.layout.activity_smart_proxy);
    }

    private MMKV store() {
        // Reading and writing use the same MMKV id, so the choice stored on back is the one read
        // next time.
        return MMKV.mmkvWithID(TlsPlusManager.getDataKey(this));
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        // An empty or missing stored value means all apps.
        allowAllApps = TextUtils.isEmpty(store().decodeString("key_allow_app_list_2455"));
        checkAllBox = findViewById(R.id.check_all_app);
        checkAllBox.setChecked(allowAllApps);
        checkAllBox.setOnClickListener(view -> {
            // Ticking or unticking the box sets every loaded app to match; before the list has
            // loaded, this changes only the flag.
            allowAllApps = checkAllBox.isChecked();
            for (AppItem item : apps) {
                item.checked = allowAllApps;
            }
            adapter.notifyDataSetChanged();
        });
        adapter = new BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.proxy_app_item, apps) {
            @Override
            protected void convert(BaseViewHolder holder, AppItem item) {
                holder.setImageDrawable(R.id.iv_app_icon, item.applicationInfo.loadIcon(getPackageManager()))
                        .setText(R.id.tv_app_name, item.label)
                        .<CompoundButton>getView(R.id.switch_proxy).setChecked(item.checked);
            }
        };
        // All apps stay chosen only while every listed app is checked.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            apps.get(position).checked = !apps.get(position).checked;
            // Example: apps A and B are checked and C is not; checking C makes the fold come out
            // true and ticks the box.
            allowAllApps = true;
            for (AppItem item : apps) {
                allowAllApps &= item.checked;
            }
            checkAllBox.setChecked(allowAllApps);
            // Only the tapped row is redrawn; the box is updated directly.
            adapter.notifyItemChanged(position);
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The apps are loaded on an io thread, and the result lands on the main thread, where apps
        // is filled and the spinner hidden.
        Observable.<List<AppItem>>create(new CallbackDispatcher(this, 3)::loadInstalledApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    apps.addAll(list);
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                });
    }

    @Override
    public void onBackPressed() {
        // Before the list has loaded there is no choice to store.
        if (apps.isEmpty()) {
            finish();
            return;
        }
        StringBuilder list = new StringBuilder();
        for (AppItem item : apps) {
            // With all apps chosen, nothing is appended, so an empty string is stored, which reads
            // back as all apps. Otherwise each checked package is followed by a comma; for
            // example, A and B checked gives "a.pkg,b.pkg," with a trailing comma.
            if (!allowAllApps && item.checked) {
                list.append(item.packageName).append(',');
            }
        }
        store().encode("key_allow_app_list_2455", list.toString());
        finish();
    }
}
