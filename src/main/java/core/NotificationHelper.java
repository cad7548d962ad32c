/*
 * Builds the foreground notification. On Android O and later it first makes sure the channel
 * exists, then sets an ongoing, alert-once service notification whose tap starts the app's launch
 * activity.
 */
package core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import compat.NotificationChannels;
import con.hotspot.vpn.free.master.R;

/**
 * The ongoing notification that the app's VPN services (FastVpnService, SimpleVpnService) show
 * while they run in the foreground; a tap opens the app.
 */
public class NotificationHelper {
    private static final String CHANNEL = "myvpn_bg";

    public static NotificationHelper instance;

    public Notification build(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so repeating this
            // on each build is harmless. The channel is made with high importance.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    NotificationChannels.INSTANCE.create(CHANNEL, context.getString(R.string.app_name)));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. With no launch
            // intent, the notification simply has no tap action.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
