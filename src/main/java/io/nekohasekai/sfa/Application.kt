/*
 * Exposes Android system services through the Application companion object, each one looked up
 * once on first access. Every public property delegates to its own lazy holder, whose initializer
 * calls an obtain function. That function reads the application from AppContext at that moment and
 * asks it for the service. A property can therefore only be read once AppContext is able to return
 * the application.
 */
package io.nekohasekai.sfa

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import androidx.core.content.ContextCompat
import app.utils.AppContext

class Application : android.app.Application() {

    companion object {

        /**
         * Kept as separate Lazy objects so the properties below can delegate to them; each
         * initializer runs at most once, under lazy's default synchronized mode.
         */
        private val packageManagerDelegate
                = lazy { obtainPackageManager() }
        private val notificationDelegate
                = lazy { obtainNotification() }
        private val powerManagerDelegate
                = lazy { obtainPowerManager() }
        private val notificationManagerDelegate
                = lazy { obtainNotificationManager() }
        private val wifiManagerDelegate
                = lazy { obtainWifiManager() }
        private val connectivityDelegate
                = lazy { obtainConnectivityManager() }

        val packageManager by packageManagerDelegate
        /**
         * notification and notificationManager have separate delegates, so each makes its own
         * lookup of the same NotificationManager service.
         */
        val notification by notificationDelegate
        val powerManager by powerManagerDelegate
        val notificationManager by notificationManagerDelegate
        val wifiManager by wifiManagerDelegate
        val connectivity by connectivityDelegate

        /**
         * This is re-read on every call, so each lookup uses whatever AppContext.getApplication()
         * returns at that moment.
         */
        private val context get() = AppContext.getApplication()

        private fun obtainPackageManager(): PackageManager =
            context.packageManager


        /**
         * If the service is absent, the !! throws NullPointerException. Because lazy does not
         * cache a thrown exception, the next read of the property tries the lookup again.
         */
        private fun obtainNotificationManager(): NotificationManager
                = ContextCompat.getSystemService(context, NotificationManager::class.java)!!

        private fun obtainNotification(): NotificationManager
                = ContextCompat.getSystemService(context, NotificationManager::class.java)!!

        private fun obtainWifiManager(): WifiManager
                = ContextCompat.getSystemService(context, WifiManager::class.java)!!

        private fun obtainPowerManager(): PowerManager
                = ContextCompat.getSystemService(context, PowerManager::class.java)!!

        private fun obtainConnectivityManager(): ConnectivityManager
                = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
    }
}
