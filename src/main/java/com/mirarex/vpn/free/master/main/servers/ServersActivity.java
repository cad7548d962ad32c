/*
 * Builds a list of AppSession's free locations followed by its VIP ones, keeping a parallel
 * locations list so that a row's position picks its LocationBean. It listens on EventBus and
 * rebuilds the list on the main thread whenever a ping event arrives, which is also how a refresh
 * started by refreshList() ends. A tap either opens the paywall or stores the location in
 * AppSession and closes the screen.
 */
package com.mirarex.vpn.free.master.main.servers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirarex.vpn.allconnect.bean.LocationBean;
import com.mirarex.vpn.allconnect.event.AppEvent;
import com.mirarex.vpn.base.BaseActivity;
import com.mirarex.vpn.base.billing.BillingUtils;
import com.mirarex.vpn.free.master.iap.activity.BillingClientActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.conn.ui.ServersLongClickListener;
import app.servers.ui.ServersClickListener;
import app.startup.ServerLoader;
import con.hotspot.vpn.free.master.R;
import session.AppSession;
import utils.ToastUtils;

/**
 * The servers screen: the server list's free and VIP locations; a pick becomes the location of the
 * next connect (a VIP one only for VIP users, others get the paywall). A long press on the title
 * loads the list again; close and vote (ServersClickListener).
 */
public class ServersActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** The user asked for the refresh, so its end is told. */
    public boolean longPressed;
    /**
     * Same order and size as the adapter rows, so entry N here is row N.
     */
    public final List<LocationBean> locations = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public ServersActivity() {
        super(R.layout.activity_servers);
    }

    @Override
    public void initViews() {
        ListView list = findViewById(R.id.lv_servers);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The list first shows what the session holds now, before any refresh.
        showList();
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_servers_close).setOnClickListener(new ServersClickListener(this, 0));
        findViewById(R.id.btn_servers_vote).setOnClickListener(new ServersClickListener(this, 1));
        findViewById(R.id.tv_servers_title).setOnLongClickListener(new ServersLongClickListener(this, 2));
        // Registered only after the adapter exists, since an event rebuilds it; onDestroy
        // unregisters so the bus keeps no finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Loads the server list again; the ping-finish event shows it. */
    public void refreshList() {
        ServerLoader.getInstance().startLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (event.isPingEvent()) {
            showList();
            if (longPressed) {
                // Cleared so that later ping events from other loads show no toast.
                longPressed = false;
                ToastUtils.show(this, R.string.servers_refreshed);
            }
        }
    }

    private void showList() {
        // Both lists are cleared together so that positions stay matched.
        locations.clear();
        adapter.clear();
        for (LocationBean bean : AppSession.getInstance().freeLocations) {
            locations.add(bean);
            adapter.add(bean.getLocationName());
        }
        for (LocationBean bean : AppSession.getInstance().vipLocations) {
            locations.add(bean);
            adapter.add(getString(R.string.servers_vip, bean.getLocationName()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with three free and two VIP locations, position 3 is the first VIP location.
        LocationBean bean = locations.get(position);
        // A VIP pick by a non-VIP user leaves the current location unchanged.
        if (AppSession.getInstance().vipLocations.contains(bean) && !BillingUtils.isVipUser()) {
            startActivity(new Intent(this, BillingClientActivity.class));
            return;
        }
        // The auto-select flag is cleared on the picked bean before it becomes the session's
        // current location.
        bean.setAutoSelect(false);
        AppSession.getInstance().setCurrentLocation(bean);
        finish();
    }
}
