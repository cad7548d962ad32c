/*
 * Shows a grid of connection modes, an AUTO entry followed by each protocol from AppSession, and
 * stores the tapped mode name under ConnectionManager.MODE_KEY. setupViews builds the adapter over
 * the shared modes list, and refreshModes refills that list and points the adapter at the stored
 * selection. Taps go through onItemClick, which hands them to the listener while connected and
 * otherwise changes the mode only when the view is enabled. setConnectStatus turns taps on only in
 * the CONNECTED or DISABLED states.
 */
package com.mirarex.vpn.free.master.protocol;

import app.settings.AdStorage;
import app.vpn.connection.ConnectionManager;
import app.vpn.connection.ConnectionState;
import modes.ModeItem;
import session.AppSession;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.conn.ui.ConnectFragment;

import con.hotspot.vpn.free.master.R;

import java.util.ArrayList;

public class ConnectModeAutoView extends FrameLayout {
    /**
     * Shared with modeAdapter, so refreshModes clears and refills it in place rather than
     * replacing it.
     */
    public final ArrayList<ModeItem> modes = new ArrayList<>();
    public Context context;
    public RecyclerView recyclerView;
    public ModeAdapter modeAdapter;
    public ModeListener listener;
    /**
     * Read once when the view is built, and changed only through setConnectStatus.
     */
    public ConnectionState connectStatus = ConnectionManager.getState();
    public boolean enabled = true;

    public ConnectModeAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ConnectModeAutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * While connected with a listener set, the tap goes to the listener, cast to ConnectFragment,
     * and no mode changes; with no listener it falls through to normal selection.
     */
    public static void onItemClick(ConnectModeAutoView view, BaseQuickAdapter adapter, int position) {
        if (view.connectStatus == ConnectionState.CONNECTED) {
            if (view.listener != null) {
                ((ConnectFragment) view.listener).onConnectedModeClick(false);
                return;
            }
        }
        ModeItem mode = (ModeItem) adapter.getData().get(position);
        if (mode != null && view.enabled)
            view.setCurrentMode(mode);
    }

    private void setCurrentMode(ModeItem mode) {
        AdStorage.putString(ConnectionManager.MODE_KEY, mode.name);
        refreshModes();
    }

    private void setupViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.connect_mode_auto_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        // This four-column layout is replaced in refreshModes by one column per mode.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        modeAdapter = new ModeAdapter(modes);
        modeAdapter.enabled = enabled;
        modeAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(modeAdapter);
        modeAdapter.setOnItemClickListener((adapter, itemView, position) -> onItemClick(this, adapter, position));
        refreshModes();
    }

    public final void refreshModes() {
        // Skipped in the layout editor preview, which leaves the grid empty there.
        if (isInEditMode())
            return;
        ArrayList<String> modes = new ArrayList<>(AppSession.getInstance().getProtocols());
        this.modes.clear();
        ModeItem modeItem = new ModeItem();
        modeItem.name = "AUTO";
        this.modes.add(modeItem);
        for (String protocol : modes) {
            ModeItem item = new ModeItem();
            item.name = protocol;
            this.modes.add(item);
        }
        // One column per mode keeps all of them in a single row; for example AUTO plus three
        // protocols gives four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, this.modes.size()));
        // With no stored choice the selection falls back to ConnectionManager.MODE_AUTO.
        String selMode = AdStorage.getString(ConnectionManager.MODE_KEY, ConnectionManager.MODE_AUTO);
        if (modeAdapter != null) {
            modeAdapter.selectedMode = selMode;
            modeAdapter.notifyDataSetChanged();
        }
    }

    public void setConnectStatus(ConnectionState connectStatus) {
        this.connectStatus = connectStatus;
        // Taps are allowed only when connected or disabled; every other state locks the grid.
        boolean enable = connectStatus == ConnectionState.CONNECTED || connectStatus == ConnectionState.DISABLED;
        setEnable(enable);
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        if (modeAdapter != null) {
            modeAdapter.enabled = enabled;
            modeAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(ModeListener listener) {
        this.listener = listener;
    }

    public interface ModeListener {
    }
}
