package io.nekohasekai.sfa.bg

import android.app.PendingIntent
import android.app.Service
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.MutableLiveData
import compat.NotificationChannels
import io.nekohasekai.sfa.Application
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.constant.Status

/**
 * The box service's foreground notification: the app name and the state text that show()
 * is given; a tap opens the app.
 */
class ServiceNotification(
    private val status: MutableLiveData<Status>,
    private val service: Service,
) {

    companion object {
        /**
         * The same id on every show, so a later call replaces the notification instead of adding
         * one.
         */
        private const val notificationId = 1
        private const val notificationChannel = "service"

        /** PendingIntent flags; FLAG_IMMUTABLE is required from Android S on. */
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
    }

    /**
     * Puts the service in the foreground with this state text, or replaces the text.
     */
    fun show(@StringRes contentTextId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating one that already exists keeps the user's
            // settings for it, so this runs on every show.
            Application.notification.createNotificationChannel(
                NotificationChannels.create(notificationChannel, service.getString(R.string.app_name))
            )
        }
        val builder = NotificationCompat.Builder(service, notificationChannel).setShowWhen(false)
            .setOngoing(true).setOnlyAlertOnce(true)
            .setContentTitle(service.getString(R.string.app_name))
            .setContentText(service.getString(contentTextId))
            .setSmallIcon(R.drawable.ic_notification)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
        // When the package has no launch activity, the notification has no tap action.
        service.packageManager.getLaunchIntentForPackage(service.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, it, flags))
        }
        service.startForeground(notificationId, builder.build())
    }

    /**
     * Called once the service has started. The engine here sends no traffic figures, so there is
     * nothing to follow in the notification after the connected text.
     */
    fun start() {
    }

    fun close() {
        // Removes the notification as well as leaving the foreground.
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }
}
