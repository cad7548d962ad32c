package com.vungle.ads;

import android.content.Context;
import android.content.Intent;

import app.utils.AppInfo;

/**
 * The home screen's connection test while the state is TESTING (kind 5): asks the running engine
 * for its state, whose answer sets the connection's state.
 */
public final class CheckStateTask implements Runnable {
    public final Context context;
    public final int kind;

    public CheckStateTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // setPackage keeps the broadcast inside this app's package, so only its receivers get it.
        // kind is not read here.
        context.sendBroadcast(new Intent("com.vpn.check.state").setPackage(AppInfo.getPackageName()));
    }
}
