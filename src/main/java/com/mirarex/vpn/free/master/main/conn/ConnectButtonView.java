/*
 * Wraps one inflated TextView that takes the clicks and passes its taps to
 * ConnectButtonClickListener. It paints the text and selected state from a ConnectionState and
 * forwards enabled changes down to that view.
 */
package com.mirarex.vpn.free.master.main.conn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.conn.ui.ConnectButtonClickListener;
import app.conn.ui.ConnectListener;
import app.vpn.connection.ConnectionState;
import con.hotspot.vpn.free.master.R;

/**
 * The big connect button: shows the connection's state and hands a tap to its listener.
 */
public class ConnectButtonView extends FrameLayout {
    public ConnectListener listener;
    public final TextView button;

    public ConnectButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.connect_button_view, this);
        button = findViewById(R.id.btnConnect);
        button.setOnClickListener(new ConnectButtonClickListener(this, 0));
        // Starts as DISABLED until the owner reports a real state.
        setConnectState(ConnectionState.DISABLED);
    }

    public void setOnConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    public void setConnectState(ConnectionState state) {
        int text;
        if (state == ConnectionState.CONNECTED) {
            text = R.string.conn_state_connected;
        } else if (state == ConnectionState.DISABLED) {
            text = R.string.conn_state_disabled;
        } else if (state == ConnectionState.DISCONNECTING) {
            text = R.string.conn_state_disconnecting;
        } else {
            // Any state not named above, including null, reads as connecting.
            text = R.string.conn_state_connecting;
        }
        button.setText(text);
        // Only CONNECTED sets the selected state, which state-list drawables can key on.
        button.setSelected(state == ConnectionState.CONNECTED);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clicks land on the inner button, so it must be disabled as well.
        button.setEnabled(enabled);
    }
}
