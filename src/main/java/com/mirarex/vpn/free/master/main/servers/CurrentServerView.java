/*
 * Reads the current location from AppSession once when it is built and again on each refresh()
 * call. The state text changes only through setConnectState.
 */
package com.mirarex.vpn.free.master.main.servers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirarex.vpn.allconnect.bean.LocationBean;

import app.vpn.connection.ConnectionState;
import con.hotspot.vpn.free.master.R;
import session.AppSession;

/**
 * The home screen's current-server row: the chosen location's name and the connection's state.
 */
public class CurrentServerView extends FrameLayout {
    public final TextView nameText;
    public final TextView stateText;

    public CurrentServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.current_server_view, this);
        nameText = findViewById(R.id.tvServerName);
        stateText = findViewById(R.id.tvServerState);
        // The name shows at once, before any owner calls refresh.
        refresh();
    }

    public void refresh() {
        LocationBean location = AppSession.getInstance().getCurrentLocation();
        if (location == null) {
            nameText.setText(R.string.server_auto);
        } else {
            nameText.setText(location.getLocationName());
        }
    }

    public void setConnectState(ConnectionState state) {
        // The enum name is shown as it is, for example CONNECTED, and null blanks the text.
        stateText.setText(state == null ? "" : state.name());
    }
}
