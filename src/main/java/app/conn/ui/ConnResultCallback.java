/*
 * Receives activity results for a ConnectFragment and routes them by type code. Type 0 passes the
 * raw result code to the fragment's VPN permission handler. Every other type treats the result as
 * a gate and asks for VPN permission only on RESULT_OK.
 */
package app.conn.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ConnResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int type;
    public final ConnectFragment fragment;

    public ConnResultCallback(ConnectFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 0: {
                // Every result code, including a cancel, is forwarded, and the fragment decides
                // what it means.
                fragment.onVpnPermissionResult(result.getResultCode());
            } break;
            case 1: {
                // Only RESULT_OK leads on to the VPN permission request; any other code is
                // dropped.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    fragment.requestVpnPermission();
                }
            } break;
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    fragment.requestVpnPermission();
                }
            } break;
        }
    }
}
