package com.free.connect

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.AppHelpers
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import tracking.Tracker
import app.common.ReceiverCompat
import java.lang.ref.WeakReference
import kotlin.random.Random
import app.vpn.ActionBroadcastReceiver
import app.utils.AppContext
import app.utils.AppInfo
import app.settings.AdStorage
import logreport.FeedbackReporter
import org.json.JSONObject
import app.utils.StringUtils

@Keep
open class ProxyService : VpnService() {

    companion object {
        const val VPN_ADDRESS = "10.179.21.5"
        private const val VPN_ROUTE = "0.0.0.0"
        private const val VPN_DNS = "10.179.21.6"
        /** Broadcast: VPN on/off state changes (running). */
        const val BROADCAST_VPN_STATE = "com.vpn.status"
        /** Broadcast that stops the VPN. */
        const val BROADCAST_STOP_VPN = "com.vpn.stop"
        /** Broadcast to check current VPN status. */
        const val BROADCAST_CHECK_STATE = "com.vpn.check.state"
        /** Broadcast to reset the VPN state. */
        const val BROADCAST_RESET_STATE = "com.vpn.reset.state"

        /** Intent extra keys. */
        const val KEY_SERVER_IP = "key_server_ip"
        const val KEY_SERVER_PORT = "key_server_port"
        const val KEY_SHOW_LOG = "key_show_log"
        const val KEY_NEW_PROTOCOL = "key_new_protocol"
        const val KEY_PROTOCOL_CTRL = "key_protocol_ctrl"
        const val KEY_VPN_DNS = "key_vpn_dns"
        const val KEY_SERVER_MODE = "key_server_mode"

        /** Bundle key for the connected state. */
        const val BUNDLE_KEY_CONNECTED = "connected"

        /** Running service, used to protect sockets. */
        private var instance: ProxyService? = null
        /** Weak reference to the running service, used by status updates. */
        private var serviceHolder: WeakReference<ProxyService>? = null
        private val mHandler : Handler = Handler(Looper.getMainLooper())
        /** Package name of this app. */
        @JvmField
        var appPkgName = AppInfo.getPackageName()
        /** Cached intent used as the notification's content intent. */
        @JvmField
        var launcherIntent: Intent? = null

        init {
            // Loads the native proxy library.
            System.loadLibrary("uchannel")
        }

        /**
         * Build (and cache) a launcher intent used by PendingIntent in notifications.
         *
         * @return the cached launcher intent.
         */
        @JvmStatic
        fun getLauncherIntent(): Intent {
            if (launcherIntent == null) {
                launcherIntent = Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setPackage(appPkgName)
            }
            // Non-null here because the branch above assigns it on the first call.
            return launcherIntent!!
        }

        /**
         * Update VPN status broadcast.
         *
         * @param code JSON string or the plain "code4" string.
         */
        @JvmStatic
        fun onUpdateVpnStatus(code: String?) {
            if (TextUtils.isEmpty(code)) return
            FeedbackReporter.addLogLine("on update vpn status = $code")
            try {
                val intent: Intent
                // The bare "code4" string is not JSON, so it is handled before parsing and
                // reported as code 5.
                if (TextUtils.equals(code, "code4")) {
                    intent = Intent("action_update_uproxy_state")
                        .putExtra("code", 5).putExtra("msg", code)
                        .setPackage(AppInfo.getPackageName())
                    AppContext.getApplication().sendBroadcast(intent)
                    return
                }
                // Throws on malformed JSON; the catch below logs it and no broadcast is sent.
                val json = JSONObject(code)
                val status = json.optInt("code", -1)
                val delay = json.optInt("delay", -1)
                val loss = json.optInt("loss", -1)
                // A payload with type 4 is reported as code 5 like "code4", and connectedSuccess
                // stays unchanged.
                if (json.optInt("type", 0) == 4) {
                    intent = Intent("action_update_uproxy_state")
                        .putExtra("code", 5).putExtra("msg", code)
                        .setPackage(AppInfo.getPackageName())
                    AppContext.getApplication().sendBroadcast(intent)
                    return
                }
                val service = serviceHolder?.get()
                // Only a status of exactly 0 counts as connected; a missing code reads as -1 and
                // clears the flag.
                service?.connectedSuccess = status == 0
                val msg = json.optString("msg")
                intent = Intent("action_update_uproxy_state")
                    .putExtra("code", status)
                    .putExtra("msg", if (TextUtils.isEmpty(msg)) ("code=" + status + "#delay=" + delay + "#loss=" + loss) else msg)
                    .setPackage(AppInfo.getPackageName())
                AppContext.getApplication().sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Protects the given socket from being routed through the VPN.
         *
         * @param fd socket descriptor as a string.
         */
        @JvmStatic
        fun protectfd(fd: String) {
            // Throws if no service has been created yet or if fd is not a decimal integer.
            instance!!.protect(fd.toInt())
        }
    }

    @JvmField
    var connectedSuccess = false
    private var vpnInterface: ParcelFileDescriptor? = null
    /** DNS server passed in the start intent. */
    private var currentVPNDns: String? = VPN_DNS
    /** BroadcastReceiver for the stop broadcast. */
    private val stopReceiver: BroadcastReceiver = ActionBroadcastReceiver(this,0)
    /** BroadcastReceiver for the check state broadcast. */
    private val checkStateReceiver: BroadcastReceiver = ActionBroadcastReceiver(this,1)

    /**
     * Build a foreground service notification.
     *
     * @return Notification for the foreground VPN service.
     */
    private fun getNotification(): Notification {
        val notification = NotificationCompat.Builder(this, "myvpn_bg")
            .setSmallIcon(R.drawable.ic_notification)
            .setShowWhen(true)
        // The country code and name are read from the same MMKV store, keyed by
        // TlsPlusManager.getDataKey.
        val countryCode = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication())).decodeString("key_current_connect_country_code_2455")
        val flagId = StringUtils.getFlagResId(countryCode)
        var flag: Bitmap = try {
            AppInfo.loadFlag(flagId)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure loading the country flag falls back to the default flag drawable.
            AppInfo.loadFlag(com.mirarex.vpn.base.R.drawable.default_flag)
        }
        notification.setLargeIcon(flag)
        notification.setCategory(NotificationCompat.CATEGORY_SERVICE)
        notification.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        notification.setOngoing(true)
        val countryName = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication())).decodeString("key_current_connect_country_name_2455")
        notification.setContentTitle(
            AppContext.getApplication().getString(
                R.string.notify_network_speed_title,
                countryName
            )
        )
        notification.setPriority(NotificationCompat.PRIORITY_MAX)

        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later; FLAG_UPDATE_CURRENT
        // refreshes extras on the cached launcher intent.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            getLauncherIntent(),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notification.setContentIntent(pendingIntent)
        return notification.build()
    }

    /**
     * Configure smart proxy allow/deny lists on the VPN builder.
     *
     * Tracker.isAllowListEmpty(): the listed packages and this app bypass the VPN.
     * Otherwise: only the listed packages, except this app, go through the VPN.
     *
     * @param builder VPN builder to configure.
     */
    private fun setSmartProxy(builder: Builder) {
        val selfPkg = AppInfo.getPackageName()
        // addDisallowedApplication and addAllowedApplication cannot both be used on one Builder,
        // so exactly one branch runs.
        if (Tracker.isAllowListEmpty()) {
            //disallow list
            val packages = AppHelpers.getBypassApps().also { if (!it.contains(selfPkg)) it.add(selfPkg) }
            for (pkg in packages) {
                try {
                    // An uninstalled package name throws; it is skipped so the rest of the list
                    // still applies.
                    builder.addDisallowedApplication(pkg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // This app is removed from the allowed set so it never routes into its own tunnel.
            val packages = AppHelpers.getAllowedApps().also { it.remove(selfPkg) }
            for (pkg in packages) {
                try {
                    builder.addAllowedApplication(pkg)
                    FeedbackReporter.addLogLine("suggest allow = $pkg")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Establish the VPN TUN interface if not already established.
     *
     * @return true if interface is available (created now or previously).
     */
    private fun setupVPN(): Boolean {
        return try {
            // A second start reuses the open interface instead of creating another tunnel.
            if (vpnInterface == null) {
                val builder = Builder()
                builder.addAddress(VPN_ADDRESS, 24)
                builder.addRoute(VPN_ROUTE, 0)
                builder.addDnsServer(currentVPNDns ?: VPN_DNS)
                // Must match the mtu value passed to startProxy in onStartCommand.
                builder.setMtu(1500)

                setSmartProxy(builder)

                // establish() returns null when VPN permission is not granted; this still returns
                // true, and onStartCommand handles the null interface.
                vpnInterface = builder
                    .setSession(AppInfo.sessionName())
                    .establish()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Promote this service to a foreground service.
     */
    private fun startForegroundService() {
        val notification = getNotification()
        // Called from onCreate so the service is in the foreground before any start work begins.
        startForeground(1, notification)
    }

    /**
     * Closes the TUN interface and broadcasts the stopped state.
     */
    fun stopVpn() {
        vpnInterface?.let {
            try {
                it.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared so the next setupVPN call builds a fresh interface.
            vpnInterface = null
        }
        val intent = Intent(BROADCAST_VPN_STATE)
            .putExtra("running", false)
            .setPackage(AppInfo.getPackageName())
        sendBroadcast(intent)
    }

    /**
     * Called when the system creates the Service.
     * Goes to the foreground and registers the receivers.
     */
    override fun onCreate() {
        super.onCreate()
        // Set before anything else so protectfd works as soon as native code calls it.
        instance = this
        startForegroundService()
        serviceHolder = WeakReference(this)
        // On API 33 and later registration goes through ReceiverCompat; older versions use
        // ContextCompat with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(this, stopReceiver, IntentFilter(BROADCAST_STOP_VPN))
        } else {
            ContextCompat.registerReceiver(this, stopReceiver, IntentFilter(BROADCAST_STOP_VPN), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(this, checkStateReceiver, IntentFilter(BROADCAST_CHECK_STATE))
        } else {
            ContextCompat.registerReceiver(this, checkStateReceiver, IntentFilter(BROADCAST_CHECK_STATE), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * System destroys us; ensure native proxy stops first, then TUN.
     * Then unregister receivers and clear the service holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The native proxy is stopped before the TUN descriptor it reads from is closed.
        stopProxy()
        stopVpn()
        unregisterReceiver(stopReceiver)
        unregisterReceiver(checkStateReceiver)
        // serviceHolder is always set in onCreate, so it is non-null here.
        serviceHolder!!.clear()
        instance = null
    }

    /**
     * Called by the system when the VPN permission is revoked.
     * Stops the native proxy and the VPN.
     */
    override fun onRevoke() {
        super.onRevoke()
        stopProxy()
        stopVpn()
    }

    /**
     * Handle starts: establish TUN, start native proxy with provided params, broadcast status.
     *
     * @param intent the start intent with config extras.
     * @param flags start flags.
     * @param startId start id.
     * @return service restart behavior.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent means a sticky restart with no config, so nothing is started.
        if (intent == null) return START_STICKY
        currentVPNDns = intent.getStringExtra(KEY_VPN_DNS)
        // If establishing the tunnel fails, no running broadcast is sent and the proxy does not
        // start.
        if (!setupVPN()) return START_STICKY

        sendBroadcast(
            Intent(BROADCAST_VPN_STATE)
                .putExtra("running", true)
                .setPackage(AppInfo.getPackageName())
        )

        val serverIP = intent.getStringExtra(KEY_SERVER_IP)
        val serverPort = intent.getStringExtra(KEY_SERVER_PORT)
        val serverMode = intent.getIntExtra(KEY_SERVER_MODE, 3)
        val showLog = intent.getBooleanExtra(KEY_SHOW_LOG, false)
        val newProtocol = intent.getBooleanExtra(KEY_NEW_PROTOCOL, false)
        val protocolCtrl = intent.getStringExtra(KEY_PROTOCOL_CTRL)
        var uuid = AdStorage.getString("key_uproxy_uuid", "")
        if (TextUtils.isEmpty(uuid)) {
            // A random id between 1000000000 and Int.MAX_VALUE - 1 is created once and stored, so
            // later starts reuse it.
            uuid = Random.nextInt(1000_000_000, Int.MAX_VALUE).toString()
            AdStorage.putString("key_uproxy_uuid", uuid)
        }
        FeedbackReporter.addLogLine(
            "on start ip = " + serverIP + " port = " + serverPort + " uid = " + uuid
                    + " mode = " + serverMode + " log = " + showLog
                    + " new = " + newProtocol + " ctrl = " + protocolCtrl
        )

        // A null interface here means establish() returned null; code -10 is broadcast and the
        // service is not restarted.
        vpnInterface?.let {
            startProxy(
                serverIP,
                serverPort,
                serverMode,
                if (showLog) 1 else 0,
                if (newProtocol) 1 else 0,
                protocolCtrl,
                it.fd,
                1500,
                uuid,
                cacheDir.path
            )
        } ?: run {
            sendBroadcast(
                Intent("action_update_uproxy_state")
                    .putExtra("code", -10)
                    .putExtra("msg", "get fb npe")
                    .setPackage(AppInfo.getPackageName())
            )
            return START_NOT_STICKY
        }
        return START_STICKY
    }


    /**
     * Starts the native proxy on the VPN file descriptor.
     * Note: Must be called only after VPN file descriptor exists.
     */
    external fun startProxy(
        serverIp: String?,
        serverPort: String?,
        serverMode: Int,
        debug: Int,
        newProtocol: Int,
        protocolCtrl: String?,
        fd: Int,
        mtu: Int,
        uid: String?,
        cache: String?
    )

    /**
     * Stop native bridge.
     */
    external fun stopProxy()
}
