package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Notification channels (Android O and later).
 */
object NotificationChannels {

    /**
     * A channel with high importance, for notifications that should be seen at once.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: String): NotificationChannel {
        // Once a channel with this id exists, Android keeps its importance; passing another later
        // does not change it.
        return NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
    }
}
