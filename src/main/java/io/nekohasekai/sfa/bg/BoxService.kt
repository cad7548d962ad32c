/*
 * Runs the sing-box core (libbox) inside an Android service and reports its lifecycle to the rest
 * of the app. A start request moves the shared status from Stopped to Starting: one-time libbox
 * setup runs, then a command server starts, then a core service is built from the config stored in
 * MMKV. After the core starts, the tunnel is probed with concurrent HTTP requests. Each state
 * change is sent as a package-local "box_update_state" broadcast carrying a numeric status and a
 * message. Stopping, failed starts and reloads each tear down the core, the command server and the
 * receivers in a fixed order before the status returns to Stopped.
 */
package io.nekohasekai.sfa.bg

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import app.settings.AdStorage
import app.utils.AppContext
import app.utils.AppInfo

import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV

import compat.NotificationChannels

import go.Seq

import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.Notification
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.SetupOptions
import io.nekohasekai.libbox.SystemProxyStatus
import io.nekohasekai.sfa.Application
import io.nekohasekai.sfa.R
import io.nekohasekai.sfa.bean.TestResult
import io.nekohasekai.sfa.constant.Alert
import io.nekohasekai.sfa.constant.Bugs
import io.nekohasekai.sfa.constant.Status
import io.nekohasekai.sfa.ktx.hasPermission
import io.nekohasekai.sfa.logger.BoxLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import network.HttpClients

import okhttp3.Request

import java.io.File
import java.util.Random

/**
 * Wraps a hosting Service and acts as the libbox command-server handler; the owning service must
 * forward onCreate, onStartCommand, onBind, onRevoke and onDestroy here.
 */
class BoxService(
    private val service: Service,
    private val platformInterface: PlatformInterface,
) : CommandServerHandler {

    /**
     * The running core; it is non-null only between a successful startService and the next stop or
     * reload.
     */
    private var boxService: io.nekohasekai.libbox.BoxService? = null
    private var commandServer: CommandServer? = null
    /**
     * Closed and cleared on stop and on reload, before the core itself is closed.
     */
    var fileDescriptor: ParcelFileDescriptor? = null
    /**
     * Status moves Stopped → Starting → Started → Stopping → Stopped; start and stop requests
     * check it to ignore calls made in the wrong state.
     */
    private val status = MutableLiveData(Status.Stopped)
    /**
     * Becomes true only when a connectivity probe succeeds while Started; every stop, failed start
     * and probe timeout resets it.
     */
    var connectedVPN = false
    private val binder = ServiceBinder(status)
    private val notification = ServiceNotification(status, service)
    /**
     * Tracks whether the close/idle receiver is registered, so that it is registered once per
     * start and unregistered at most once.
     */
    private var receiverRegistered = false

    /**
     * Registered in onStartCommand and removed on stop or failure, so the close action from stop()
     * only has effect while a start or a run is in progress.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Pauses the core when the device enters idle (Doze) mode and wakes it when idle
                // ends.
                PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> serviceUpdateIdleMode()
                "io.nekohasekai.sfa.SERVICE_CLOSE" -> {
                    stopService()
                }
            }
        }
    }

    /**
     * Lives for the whole service lifetime, from onCreate to onDestroy, unlike the close receiver.
     */
    private val resetStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "io.nekohasekai.sfa.RESET_STATE" -> {
                    BoxLogger.i("reset state connected = $connectedVPN")
                    // Sends status 3 again, the same code a successful probe sends, so a listener
                    // that asks for a reset learns about the connection; it stays silent when no
                    // probe has succeeded.
                    if (connectedVPN) {
                        updateBoxState(3, "reset_state")
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun serviceUpdateIdleMode() {
        if (Application.powerManager.isDeviceIdleMode) {
            boxService?.pause()
        } else {
            boxService?.wake()
        }
    }

    /**
     * Registration failures are only printed, so the service still starts without the reset
     * listener.
     */
    internal fun onCreate() {
        try {
            ContextCompat.registerReceiver(
                service,
                resetStateReceiver,
                IntentFilter("io.nekohasekai.sfa.RESET_STATE"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun onDestroy() {
        try {
            service.unregisterReceiver(resetStateReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The binder is closed after the reset receiver is removed.
        binder.close()
    }

    /**
     * Returns START_NOT_STICKY on every path; a second start while not Stopped is ignored and has
     * no other effect.
     */
    internal fun onStartCommand(): Int {
        if (status.value != Status.Stopped) {
            return Service.START_NOT_STICKY
        }
        status.value = Status.Starting
        updateBoxState(1, "connecting")

        // The guard avoids registering the same receiver twice when an earlier run left it
        // registered.
        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("io.nekohasekai.sfa.SERVICE_CLOSE")
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
            ContextCompat.registerReceiver(
                service, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
            )
            receiverRegistered = true
        }

        // Setup, the command server and the core start run off the main thread, so this method
        // returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            initialize()
            try {
                // If the command server cannot start, the core is never created and the failure
                // goes to bound clients as an alert.
                startCommandServer()
            } catch (e: Exception) {
                stopAndAlert(Alert.StartCommandServer, e.message)
                return@launch
            }
            startService()
        }
        return Service.START_NOT_STICKY
    }

    private fun startCommandServer() {
        // The command server is stored only after start() succeeds, so a failed start leaves the
        // field null.
        val server = CommandServer(this, 300)
        server.start()
        commandServer = server
    }

    /**
     * Also re-entered by serviceReload, where the command server is already running and is reused.
     */
    private suspend fun startService() {
        try {
            withContext(Dispatchers.Main) {
                notification.show(R.string.vpn_state_connecting)
            }

            // Clears the previous run's probe result so that a stale success cannot mark the new
            // core as connected.
            testResultSuccess = false

            val dataKey = TlsPlusManager.getDataKey(AppContext.application)

            // The config is read under the store id returned by getDataKey; a null value goes
            // straight to newService, and any exception it throws becomes a CreateService alert.
            val configContent =
                MMKV.mmkvWithID(dataKey)
                    .decodeString("key_cur_box_config")

            // The network monitor and the local DNS transport are set up before the core is
            // created; stopService undoes them in reverse order.
            DefaultNetworkMonitor.start()
            Libbox.registerLocalDNSTransport(LocalResolver)

            Libbox.setMemoryLimit(true)
            val newService = try {
                @Suppress("DEPRECATION") Libbox.newService(configContent, platformInterface)
            } catch (e: Exception) {
                stopAndAlert(Alert.CreateService, e.message)
                return
            }
            // The core is started first and only then asked whether it needs Wi-Fi state; without
            // the location permission for this Android version it is closed again and the user is
            // alerted.
            newService.start()
            if (newService.needWIFIState()) {
                val locationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                } else {
                    Manifest.permission.ACCESS_FINE_LOCATION
                }
                if (!service.hasPermission(locationPermission)) {
                    newService.close()
                    stopAndAlert(Alert.RequestLocationPermission)
                    return
                }
            }
            // The core is handed to the command server only after all checks pass, so clients
            // never see a core that is about to be closed.
            boxService = newService
            commandServer?.setService(boxService)
            status.postValue(Status.Started)
            // Launches the probe and returns at once; the "connected" notification is shown
            // without waiting for the probe result.
            testConnection()
            withContext(Dispatchers.Main) {
                notification.show(R.string.vpn_state_connected)
            }
            notification.start()
        } catch (e: Exception) {
            e.printStackTrace()
            stopAndAlert(Alert.StartService, e.message)
            return
        }
    }

    /**
     * Shared failure path for every start attempt; it runs the teardown and then reports the alert
     * type's ordinal and message to bound clients.
     */
    private suspend fun stopAndAlert(type: Alert, message: String? = null) {
        BoxLogger.i("stop and alert type = $type, msg = $message")
        // The command server started for this attempt is closed, as stopService closes it.
        commandServer?.apply {
            close()
            Seq.destroyRef(refnum)
        }
        commandServer = null
        // Receiver, notification, binder and status are all touched on the main thread, matching
        // where stopService makes the same changes.
        withContext(Dispatchers.Main) {
            if (receiverRegistered) {
                service.unregisterReceiver(receiver)
                receiverRegistered = false
            }
            notification.close()
            binder.broadcast {
                it.onServiceAlert(type.ordinal, message)
            }
            status.value = Status.Stopped
            connectedVPN = false
            // Status 0 carries the error message when there is one, otherwise "stop_and_alert".
            updateBoxState(0, message ?: "stop_and_alert")
        }
    }

    /**
     * Only a Started service can be stopped; a close request during Starting or Stopping is
     * dropped.
     */
    private fun stopService() {
        if (status.value != Status.Started) return
        status.value = Status.Stopping
        connectedVPN = false
        updateBoxState(5, "disconnecting")
        // The receiver is removed right away on the caller's thread, so repeated close broadcasts
        // cannot start a second teardown.
        if (receiverRegistered) {
            service.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        notification.close()
        // Teardown order: tunnel descriptor, core, command-server link, DNS transport, network
        // monitor, command server; the status becomes Stopped and the service stops itself only
        // after all of these.
        GlobalScope.launch(Dispatchers.IO) {
            fileDescriptor?.close()
            fileDescriptor = null
            // A failing close is logged through the command server, which is still open at this
            // point, and the Go reference is released in any case.
            boxService?.apply {
                runCatching {
                    close()
                }.onFailure {
                    writeLog("service: error when closing: $it")
                }
                Seq.destroyRef(refnum)
            }
            commandServer?.setService(null)
            boxService = null
            Libbox.registerLocalDNSTransport(null)
            DefaultNetworkMonitor.stop()
            commandServer?.apply {
                close()
                Seq.destroyRef(refnum)
            }
            commandServer = null
            withContext(Dispatchers.Main) {
                status.value = Status.Stopped
                connectedVPN = false
                updateBoxState(0, "stopped")
                service.stopSelf()
            }
        }
    }

    /**
     * Shared by all probe coroutines; the first success sets it, and later requests read it to
     * skip their work.
     */
    private var testResultSuccess = false

    /**
     * Reports status 2, then runs the probe in its own coroutine and returns without waiting for
     * it.
     */
    private fun testConnection() {
        updateBoxState(2, "testing")

        try {
            testResultSuccess = false
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    val dataKey = TlsPlusManager.getDataKey(AppContext.application)
                    // The wait is read in seconds, 3 if unset; with the default, delay(3 * 1000)
                    // waits 3000 ms before the first request.
                    val delay = MMKV.mmkvWithID(dataKey)
                        .decodeLong("test_delay_seconds", 3L)

                    // The setting key_box_test_url, when set, replaces the list with one URL.
                    val testUrl = AdStorage.getString("key_box_test_url")?.let { arrayListOf(it) } ?: arrayListOf(
                        "https://www.google.com/generate_204",
                        "https://connectivitycheck.gstatic.com/generate_204",
                        "http://connectivitycheck.gstatic.com/generate_204",
                        "https://cp.cloudflare.com/generate_204",
                        "https://clients3.google.com/generate_204",
                        "https://www.apple.com/library/test/success.html",
                        "https://apple.com/library/test/success.html",
                        "https://captive.apple.com/hotspot-detect.html",
                        "https://www.gstatic.com/generate_204",
                        "http://www.msftconnecttest.com/connecttest.txt",
                        "http://detectportal.firefox.com/success.txt",
                    )

                    // The default list has 11 URLs: it is shuffled, the first 10 are kept and then
                    // shuffled again, so a different host is left out on each run.
                    testUrl.shuffle()
                    var testList = testUrl
                    if (testList.size > 10) {
                        testList = ArrayList(testUrl.subList(0, 10))
                        testList.shuffle(Random())
                    }
                    BoxLogger.i("start test host list = $testList")
                    delay(delay * 1000)
                    // There are two rounds of concurrent requests; after a success, the second
                    // round's requests return at once with code -2.
                    repeat(2) {
                        // 使用后台线程并发请求
                        val deferList = testList.map {
                            async {
                                return@async testHttpConnection(it)
                            }
                        }

                        // awaitAll waits for every request in the round, so a round lasts as long
                        // as its slowest request or timeout.
                        val resultList = deferList.awaitAll()
                        BoxLogger.i("test complete, size = ${resultList.size}, has success = $testResultSuccess")
                    }
                    // Status 4 is sent only if the core is still Started; a core that was stopped
                    // during the probe gets no timeout report.
                    if (!testResultSuccess) {
                        if (status.value == Status.Started) {
                            connectedVPN = false
                            updateBoxState(4, "test_timeout")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Result codes: -2 means skipped because a probe already succeeded, -1 means the request
     * threw; otherwise success is set when a response arrives.
     */
    private fun testHttpConnection(testUrl: String): TestResult {
        val result = TestResult()
        result.host = testUrl

        // This check is made without the lock; the locked check below is what ensures only one
        // success is reported.
        if (testResultSuccess) {
            BoxLogger.i("$testUrl, abort")
            result.code = -2
            result.msg = "test complete, abort"
            return result
        }

        try {
            BoxLogger.i("start test url = $testUrl")
            val clientHttp = HttpClients.getClient()

            val start = SystemClock.elapsedRealtime()
            clientHttp.newCall(
                Request.Builder()
                    .url(testUrl)
                    .build()
            ).execute().use { response ->
                val latency = SystemClock.elapsedRealtime() - start

                // Only responses that are not successful and have a code above 500 count as
                // failure, so 404 or 500 still count as reachable; latency is measured up to the
                // point the response is received.
                if (!response.isSuccessful && response.code > 500) {
                    val err = AppContext.application.getString(
                        R.string.connection_test_error_status_code,
                        response.code
                    )
                    BoxLogger.i("$testUrl, $err")
                    result.msg = err
                } else {
                    val msg = AppContext.application.getString(
                        R.string.connection_test_available,
                        latency
                    )
                    BoxLogger.i("$testUrl, ${response.code}, $msg, success = $testResultSuccess, cur state = ${status.value}")
                    result.msg = msg
                    result.success = true
                    // Locks on this BoxService so that only the first of the concurrent successes
                    // sets the flags and sends status 3.
                    synchronized(this) {
                        if (!testResultSuccess) {
                            if (status.value == Status.Started) {
                                testResultSuccess = true
                                connectedVPN = true
                                updateBoxState(3, "test_success")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            BoxLogger.d("test url = $testUrl, exp = ${Log.getStackTraceString(e)}")
            result.code = -1
            result.msg = e.message ?: "exp"
        }
        return result
    }

    /**
     * The broadcast is limited to the app's own package; status codes pair with fixed messages at
     * each call site, such as 1/"connecting" and 5/"disconnecting".
     */
    private fun updateBoxState(status: Int, msg: String) {
        AppContext.application.sendBroadcast(
            Intent("box_update_state")
                .setPackage(AppContext.application.packageName).putExtra("status", status)
                .putExtra("msg", msg)
        )
    }

    /**
     * Outside VPNService it returns a status whose fields are left unset.
     */
    override fun getSystemProxyStatus(): SystemProxyStatus {
        val status = SystemProxyStatus()
        if (service is VPNService) {
            status.available = service.systemProxyAvailable
            status.enabled = service.systemProxyEnabled
        }
        return status
    }

    /**
     * Replaces the core and keeps the command server, whose log is cleared; the status drops to
     * Starting without passing through Stopped.
     */
    override fun serviceReload() {
        notification.close()
        status.postValue(Status.Starting)
        fileDescriptor?.close()
        fileDescriptor = null
        boxService?.apply {
            runCatching {
                close()
            }.onFailure {
                writeLog("service: error when closing: $it")
            }
            Seq.destroyRef(refnum)
        }
        commandServer?.setService(null)
        commandServer?.resetLog()
        boxService = null
        // Blocks the calling thread until startService finishes, including its main-thread
        // notification updates.
        runBlocking {
            startService()
        }
    }

    override fun postServiceClose() {
    }

    /**
     * Any change request triggers a full reload; the new core reads its settings from the config.
     */
    override fun setSystemProxyEnabled(isEnabled: Boolean) {
        serviceReload()
    }

    /**
     * Messages are dropped when no command server is running.
     */
    internal fun writeLog(message: String) {
        commandServer?.writeMessage(message)
    }

    internal fun onBind(): IBinder {
        return binder
    }

    internal fun onRevoke() {
        stopService()
    }

    /**
     * The content title set here is replaced below by a title built from the stored country name.
     */
    internal fun sendNotification(notification: Notification) {
        val builder =
            NotificationCompat.Builder(service, notification.identifier).setShowWhen(false)
                .setContentTitle(notification.title).setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_notification).setCategory(
                    NotificationCompat.CATEGORY_EVENT
                ).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)

        val dataKey = TlsPlusManager.getDataKey(AppContext.application)

        builder.setContentTitle(
            AppContext.application.getString(
                R.string.notify_network_speed_title,
                MMKV.mmkvWithID(dataKey)
                    .decodeString("key_current_connect_country_name_2455")
            )
        )

        // A tap target is attached only for a non-blank URL; the intent's action is overwritten
        // with the app's open-URL action, and it is limited to the app's package.
        if (!notification.openURL.isNullOrBlank()) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    service,
                    0,
                    Intent(
                        Intent.ACTION_VIEW
                    ).apply {
                        action = "io.nekohasekai.sfa.SERVICE_OPEN_URL"
                        data = Uri.parse(notification.openURL)
                        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        `package` = AppInfo.getPackageName()
                    }, ServiceNotification.flags
                )
            )
        }

        // On Android O and later the channel is created before each post, because a notification
        // on a missing channel is not shown.
        GlobalScope.launch(Dispatchers.Main) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Application.notification.createNotificationChannel(
                    NotificationChannels.create(
                        notification.identifier, notification.typeName
                    )
                )
            }
            Application.notification.notify(notification.typeID, builder.build())
        }
    }

    companion object {

        /**
         * Process-wide flag: libbox setup runs once per process, not once per service instance.
         */
        private var initializeOnce = false

        /**
         * Starts VPNService as a foreground service through the application context.
         */
        @JvmStatic
        fun start() {
            val intent = runBlocking {
                withContext(Dispatchers.IO) {
                    Intent(AppContext.application, VPNService::class.java)
                }
            }
            ContextCompat.startForegroundService(AppContext.application, intent)
        }

        /**
         * The broadcast reaches only the close receiver, which is registered only while a run is
         * in progress.
         */
        @JvmStatic
        fun stop() {
            AppContext.application.sendBroadcast(
                Intent("io.nekohasekai.sfa.SERVICE_CLOSE").setPackage(AppContext.application.packageName)
            )
        }

        private fun initialize() {
            if (initializeOnce) return
            val baseDir = AppContext.application.filesDir
            baseDir.mkdirs()
            // When external storage is unavailable, setup is skipped and the flag stays false, so
            // the next start tries again.
            val externalFilesDir = AppContext.application.getExternalFilesDir(null) ?: return
            externalFilesDir.mkdirs()
            val workingDir = externalFilesDir
            val tempDir = AppContext.application.cacheDir
            tempDir.mkdirs()
            Libbox.setup(
                SetupOptions().also {
                    it.basePath = baseDir.path
                    it.workingPath = workingDir.path
                    it.tempPath = tempDir.path
                    it.fixAndroidStack = Bugs.fixAndroidStack
                })
            Libbox.redirectStderr(File(externalFilesDir, "stderr.log").path)
            // Set only after setup and stderr redirection both succeed.
            initializeOnce = true
            return
        }
    }

}
