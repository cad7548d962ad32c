/*
 * Handles a broadcast by writing one line to the feedback log and doing nothing else; any
 * exception from the logger is printed and swallowed.
 */
package com.mirarex.vpn.allconnect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logreport.FeedbackReporter;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            FeedbackReporter.addLogLine("BootReceiver onReceive start service");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
