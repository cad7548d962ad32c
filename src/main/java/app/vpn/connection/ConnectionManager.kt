/*
 * Drives the app's VPN connection attempts as a main-thread singleton. startConnect or start fills
 * a queue of targets, and connectNext takes the head and hands it to connectProxy for the proxy
 * protocols or to connectBox for the two box protocols. Each attempt runs under a 24-second
 * countdown. State changes go through setConnectState, whose posted step copies the pending state
 * into currentState and calls checkConnectStatus; that method finishes a success, retries from the
 * queue after a pause in auto mode, or raises the connect-failed event. Per-attempt fields feed
 * the reports built in onUproxyResult, onBoxResult and reportDisconnect, and a traffic tick on the
 * same handler runs from onConnected until onDisconnected stops the monitor.
 */
package app.vpn.connection

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import app.common.ReceiverCompat
import app.conn.ui.ServiceFactory
import app.report.ReportSender
import app.settings.AdStorage
import app.settings.RemoteConfig
import app.task.TaskRunnable
import app.traffic.TrafficMonitor
import app.upload.EventUploader
import app.utils.AppContext
import app.utils.AppInfo
import app.utils.TimeUtil
import app.vpn.model.ConnectTarget
import com.alibaba.fastjson.JSON
import com.mirarex.vpn.allconnect.bean.NodeBean
import com.mirarex.vpn.allconnect.event.AppEvent
import com.mirarex.vpn.base.report.param.DisconnectReportParam
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import io.nekohasekai.sfa.bg.BoxService
import io.nekohasekai.sfa.logger.BoxLogHelper
import logreport.FeedbackReporter.addLogLine
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import session.AppSession
import java.util.LinkedList
import kotlin.math.abs

/**
 * Implements Handler.Callback so that the main-thread handler built in init delivers its messages,
 * including the traffic tick, to handleMessage.
 */
class ConnectionManager(context: Context) : Handler.Callback {
    @JvmField
    val context: Context
    @JvmField
    val handler: Handler
    @JvmField
    val serviceFactory: ServiceFactory
    /**
     * Cleared when a box attempt starts and in onDisconnected and onBoxStopped.
     */
    @JvmField
    var boxConnected: Boolean = false
    @JvmField
    var uproxyConnected: Boolean = false
    @JvmField
    var disconnectReportable = false
    @JvmField
    var mudReportable = false
    /**
     * Reset by startConnectCountdown and checkConnectStatus. While it is true, a DISABLED state
     * counts as a failed attempt even after the session's connecting flag has been cleared.
     */
    @JvmField
    var timedOut = false
    @JvmField
    var connectingBox = false
    @JvmField
    var connectingUproxy = false
    @JvmField
    var connectStarted = false
    /**
     * Protocol of the latest attempt. When it is null or empty, getConnectProtocol fills it from
     * storage.
     */
    @JvmField
    var currentProtocol: String? = null

    @JvmField
    var serverId: String? = null
    @JvmField
    var connIp:String? = null
    @JvmField
    var connPort:String? = null
    @JvmField
    var countryName:String? = null
    /**
     * State as last applied on the main handler. It lags behind connectState until the task posted
     * by setConnectState runs.
     */
    @JvmField
    var currentState: ConnectionState? = ConnectionState.DISABLED
    @JvmField
    var engineState: ConnectionState? = ConnectionState.DISABLED
    @JvmField
    var connectStartTime: Long = 0
    /**
     * Retry count within the current session: 0 for the first target, raised by one before each
     * retry in checkConnectStatus, and sent as connIndex in each connect report.
     */
    @JvmField
    var connIndex: Int = 0
    /**
     * Wall-clock millis at which startConnect or start began the session. Every attempt's report
     * and the disconnect report share it.
     */
    @JvmField
    var sessionId: Long = 0
    /**
     * Wall-clock millis at which the current attempt began, used for connDuration in the connect
     * reports.
     */
    @JvmField
    var createTime: Long = 0
    /**
     * Written at once by setConnectState, while the posted step reads it only when it runs. If two
     * calls happen before the handler runs, both steps apply the later state.
     */
    private var connectState: ConnectionState? = null

    /**
     * A single reusable countdown task, so that removeCallbacks in cancelCountdown can find and
     * drop a pending post of it.
     */
    @JvmField
    val connectTimeoutTask: DelayedConnectionTask =
        DelayedConnectionTask(this, 1)
    @JvmField
    val resetStateReceiver = VpnStateReceiver(
        this, 0
    )

    /**
     * FIFO of targets still to try. connectNext removes the head, checkConnectStatus only peeks to
     * decide whether a retry is possible, and clearing the queue stops further retries.
     */
    @JvmField
    val pendingQueue: LinkedList<ConnectTarget?> =
        LinkedList<ConnectTarget?>()
    /**
     * Nodes of the current location, copied in by startConnect.
     */
    @JvmField
    val nodeList: ArrayList<NodeBean?> = ArrayList<NodeBean?>()
    @JvmField
    val disconnectTimeoutTask = DelayedConnectionTask(
        this, 2
    )
    @JvmField
    val uproxyStateReceiver =
        VpnStateReceiver(
            this, 1
        )
    @JvmField
    val boxStateReceiver =
        VpnStateReceiver(
            this, 2
        )

    init {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // screen.
        this.context = context.getApplicationContext()
        // Every task posted to this handler and every message it receives runs on the main thread;
        // messages go to handleMessage.
        this.handler = Handler(Looper.getMainLooper(), this)

        try {
            // The traffic tick stays off until onConnected starts it.
            TrafficMonitor.getInstance().stopped = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.serviceFactory = ServiceFactory(1)
        val trafficMonitor = TrafficMonitor.getInstance()
        // Points the monitor at this handler with code 9202, which is the code handleMessage
        // answers.
        trafficMonitor.handler = this.handler
        trafficMonitor.messageWhat = 9202
        // Asks a VPN service that is still running from an earlier start for its state.
        handler.postDelayed({
            context.sendBroadcast(Intent("com.vpn.check.state").setPackage(AppInfo.getPackageName()))
        }, 1200L)

        // Three broadcasts feed state into the manager: the uproxy state, a reset and the box
        // state. Each one has its own VpnStateReceiver instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                this.context,
                this.uproxyStateReceiver,
                IntentFilter("action_update_uproxy_state")
            )
        } else {
            this.context.registerReceiver(
                this.uproxyStateReceiver,
                IntentFilter("action_update_uproxy_state")
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                this.context,
                this.resetStateReceiver,
                IntentFilter("com.vpn.reset.state")
            )
        } else {
            this.context.registerReceiver(this.resetStateReceiver, IntentFilter("com.vpn.reset.state"))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                this.context,
                this.boxStateReceiver,
                IntentFilter("box_update_state")
            )
        } else {
            this.context.registerReceiver(this.boxStateReceiver, IntentFilter("box_update_state"))
        }
    }

    /**
     * Cancelling first keeps at most one countdown pending. The timeout fires 24 000 ms (1000 *
     * 24) after the attempt starts.
     */
    fun startConnectCountdown() {

        timedOut = false
        cancelCountdown()
        connectStartTime = System.currentTimeMillis()
        handler.postDelayed(connectTimeoutTask, 1000 * 24.toLong())
        addLogLine("cam-connect countdown start connect countdown...")
    }

    /**
     * Falls back to the protocol stored by connectProxy only when currentProtocol is null or
     * empty, and caches what it reads. connectBox never writes that key.
     */
    fun getConnectProtocol(): String? {
        if (TextUtils.isEmpty(currentProtocol)) {
            currentProtocol = AdStorage.getString("key_current_connect_protocol_2455")
        }

        return currentProtocol
    }

    fun connectNext() {
        // poll removes the head even when its protocol matches neither branch, so an unknown
        // protocol consumes the target and ends in onConnectFailed. An empty queue gives null and
        // the same failure.
        val bean = pendingQueue.poll()
        if (bean != null) {
            val protocol = bean.protocol
            // The eight proxy protocols go to connectProxy with the target's port, after the
            // session's currentNode is set.
            if (TextUtils.equals(protocol, "YProxy") || TextUtils.equals(
                    protocol,
                    "Y2Proxy"
                ) || TextUtils.equals(protocol, "NProxy")
                || TextUtils.equals(protocol, "TProxy") || TextUtils.equals(
                    protocol,
                    "VProxy"
                ) || TextUtils.equals(protocol, "V3Proxy") || TextUtils.equals(
                    protocol,
                    "V4Proxy"
                ) || TextUtils.equals(protocol, "V5Proxy")
            ) {
                addLogLine("cam-proxy start connection bean = $bean")
                AppSession.getInstance().currentNode = bean.node
                connectProxy(protocol, bean.node, bean.port)
                return
            }
        }

        if (bean != null) {
            val protocol = bean.protocol
            // The two box protocols go to connectBox, which reads the port from the node's
            // singboxPortMap instead of from the target.
            if (TextUtils.equals(protocol, "SLProxy") || TextUtils.equals(protocol, "SCProxy")) {
                addLogLine("cam-box start connection bean = $bean")
                AppSession.getInstance().currentNode = bean.node
                connectBox(bean.node, protocol)
                return
            }
        }

        addLogLine("cam-no conn failed")
        onConnectFailed()
    }

    fun connectBox(node: NodeBean, protocol: String) {
        // Same start sequence as connectProxy: countdown, attempt time, proxy-self flag,
        // connecting flags and CONNECTING. Unlike connectProxy, it does not save the protocol to
        // storage.
        startConnectCountdown()
        createTime = System.currentTimeMillis()
        AdStorage.putBoolean("key_ps", node.proxySelf == 1)
        connectingBox = true
        boxConnected = false
        this.currentProtocol = protocol
        setConnectState(ConnectionState.CONNECTING)

        AppSession.getInstance().setConnecting(true)

        // The box path stores locationName as the country name, while connectProxy stores
        // alisaName under the same key.
        val countryName = node.locationName
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
            .encode("key_current_connect_country_name_2455", countryName)

        val country = node.country
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
            .encode("key_current_connect_country_code_2455", country)

        var config = node.protocolConfigMap[protocol]
        // The previous box log is cleared, and any "box.log" text in the config is replaced by the
        // cache path, so the config names that path for its log.
        BoxLogHelper.clearLastBoxLog()
        if (config != null) {
            config = config.replace("box.log", BoxLogHelper.getBoxLogCachePath())
        }

        addLogLine("cam box mode = $protocol, config = $config")

        this.serverId = node.serverId
        this.countryName  = node.locationName
        this.connIp =  node.host
        // A failure while reading the port is caught and leaves connPort at its previous value.
        try {
            this.connPort =  node.singboxPortMap[protocol].toString()
            addLogLine("cam box server = $connIp port = $connPort")
        } catch (e: Exception) { e.printStackTrace() }

        // The adjusted config is written to MMKV before BoxService.start() is called.
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
            .encode("key_cur_box_config", config)
        BoxService.start()
    }

    fun connectProxy(
        protocol: String?,
        node: NodeBean,
        port: Int
    ) {
        startConnectCountdown()
        createTime = System.currentTimeMillis()
        AdStorage.putBoolean("key_ps", node.proxySelf == 1)
        connectingUproxy = true
        uproxyConnected = false
        this.currentProtocol = protocol
        // Only this path persists the protocol, and getConnectProtocol uses it as its fallback.
        AdStorage.putString("key_current_connect_protocol_2455", protocol)
        setConnectState(ConnectionState.CONNECTING)

        AppSession.getInstance().setConnecting(true)

        val alisaName = node.alisaName
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
            .encode("key_current_connect_country_name_2455", alisaName)

        val country = node.country
        MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
            .encode("key_current_connect_country_code_2455", country)

        val address = node.host

        val portStr = port.toString() + ""
        this.serverId = node.serverId
        this.connIp =  address
        this.connPort =  portStr
        this.countryName  = node.locationName

        val proxyKey: String?
        val proxyMode: Int
        // Picks the key and mode pair for the protocol. YProxy, Y2Proxy and any other name fall
        // through to the yproxy pair.
        if (TextUtils.equals(protocol, "TProxy")) {
            proxyKey = node.tproxyKey
            proxyMode = node.tproxyMode
        } else if (TextUtils.equals(protocol, "VProxy")) {
            proxyKey = node.vproxyKey
            proxyMode = node.vproxyMode
        } else if (TextUtils.equals(protocol, "V3Proxy")) {
            proxyKey = node.v3proxyKey
            proxyMode = node.v3proxyMode
        } else if (TextUtils.equals(protocol, "V4Proxy")) {
            proxyKey = node.v4proxyKey
            proxyMode = node.v4proxyMode
        } else if (TextUtils.equals(protocol, "V5Proxy")) {
            proxyKey = node.v5proxyKey
            proxyMode = node.v5proxyMode
        } else if (TextUtils.equals(protocol, "NProxy")) {
            proxyKey = node.nproxyKey
            proxyMode = node.nproxyMode
        } else {
            proxyKey = node.yproxyKey
            proxyMode = node.yproxyMode
        }

        // A fixed default DNS is used unless RemoteConfig's "uproxy_dns" is non-empty. A failure
        // while reading that value keeps the default.
        var dns = "10.179.21.6"
        try {
            val dnsStr  = RemoteConfig.getInstance().getString("uproxy_dns")
            if (dnsStr.isNotEmpty()) {
                dns = dnsStr
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The task is posted with ProxyStartTask::class.java as its token, and cancelConnecting
        // passes that token to removeCallbacksAndMessages.
        val delayTask = ProxyStartTask(this, address, portStr, proxyMode, proxyKey, dns)
        // The proxy task starts 1 s after the state has switched to CONNECTING; a cancel takes it back.
        handler.postAtTime(delayTask, ProxyStartTask::class.java, SystemClock.uptimeMillis() + 1000)
    }

    /**
     * Starts a new connect to the current location: each of its nodes is queued with each protocol
     * of the server list, and the first target is tried.
     */
    fun startConnect() {
        // Each call starts a new session id. The retry index restarts at 0, and the first success
        // may be reported again.
        sessionId = System.currentTimeMillis()
        connIndex = 0
        mudReportable = true
        pendingQueue.clear()
        nodeList.clear()
        // With no current location or no nodes, the queue stays empty and connectNext fails at
        // once.
        AppSession.getInstance().currentLocation?.nodes?.let { nodeList.addAll(it) }
        // A mode chosen on the connect screen narrows the protocols to that one.
        val chosen = AdStorage.getString(MODE_KEY, MODE_AUTO)
        // Targets are grouped by protocol, then by node. With protocols [VProxy, SLProxy] and
        // nodes A and B in AUTO mode, the queue is VProxy-A, VProxy-B, SLProxy-A, SLProxy-B; in
        // SINGLE mode with "SLProxy" chosen, only SLProxy-A and SLProxy-B remain. Null nodes are
        // skipped, and a protocol missing from portMap gets port 0.
        for (protocol in AppSession.getInstance().protocols.filter { mode == ConnectMode.AUTO || it == chosen }) {
            for (node in nodeList) {
                node?.let { pendingQueue.add(ConnectTarget(it, protocol, it.portMap[protocol] ?: 0)) }
            }
        }
        // Auto mode lets checkConnectStatus go on to the next queued target after a failure.
        AppSession.getInstance().autoConnectMode = true
        connectNext()
    }

    /**
     * The countdown ran out: the attempt ends as DISABLED, and checkConnectStatus retries or fails.
     */
    fun onConnectTimeout() {
        setConnectState(ConnectionState.DISABLED)
    }

    /**
     * Runs once per connect when it succeeds: its disconnect may be reported and the traffic tick
     * starts.
     */
    fun onConnected() {
        val session = AppSession.getInstance()
        // A connectedTime of 0 means no success yet in this connection, so later CONNECTED checks
        // do not re-arm the report flag or start a second tick. onDisconnected sets it back to 0.
        if (session.connectedTime == 0L) {
            session.connectedTime = System.currentTimeMillis()
            disconnectReportable = true
            TrafficMonitor.getInstance().stopped = false
            // Sends the first tick at once, and handleMessage re-arms it every 1000 ms.
            handler.sendEmptyMessage(TrafficMonitor.getInstance().messageWhat)
        }
    }

    /**
     * The engine stopped after a connect had succeeded.
     */
    fun onDisconnected() {
        uproxyConnected = false
        boxConnected = false
        // The report runs before connectedTime is reset and the monitor stops, while the session
        // and the traffic counters still hold this connection's values.
        reportDisconnect()
        AppSession.getInstance().connectedTime = 0L
        TrafficMonitor.getInstance().stopped = true
    }

    /**
     * Runs on the main handler after each state step. CONNECTED ends the attempt, and DISABLED
     * while connecting or after a timeout counts as a failed attempt. CONNECTING, SELECTING and
     * DISCONNECTING change nothing, and neither does DISABLED when both flags are off.
     */
    fun checkConnectStatus() {
        val connecting = AppSession.getInstance().connecting
        addLogLine("cam-connection status = " + currentState + " is connecting = " + connecting + " conn timeout = " + timedOut)
        if (currentState == ConnectionState.CONNECTED) {
            cancelCountdown()
            AppSession.getInstance().autoConnectMode = false
            AppSession.getInstance().setConnecting(false)
            onConnected()
        } else if (currentState == ConnectionState.DISABLED && (connecting || timedOut)) {
            // Clearing the flags first means that a later DISABLED with no new attempt is not
            // counted as another failure.
            timedOut = false
            connectingUproxy = false
            connectingBox = false

            cancelCountdown()
            val autoMode = AppSession.getInstance().autoConnectMode
            // peek leaves the target in the queue; it is taken only when connectNext polls it.
            val nextTarget: ConnectTarget? = pendingQueue.peek()
            addLogLine("cam-auto next connect mode = " + autoMode + " cur index = " + connIndex)
            // Without auto mode, as after start or after a success or failure, or with nothing
            // left to try, the session fails. For example, after both targets of a two-target
            // queue have failed, peek returns null.
            if (!autoMode || nextTarget == null) {
                onConnectFailed()
                return
            }

            // connIndex becomes 1 on the first retry and 2 on the second. SELECTING is then
            // posted, and a DelayedConnectionTask of code 0 runs after 2000 ms.
            connIndex++
            setConnectState(ConnectionState.SELECTING)
            handler.postDelayed(DelayedConnectionTask(this, 0), (1000 * 2).toLong())
        }
    }

    /** AUTO tries every protocol of the server list; SINGLE only the one chosen, while the list holds it. */
    val mode: ConnectMode
        get() = AdStorage.getString(MODE_KEY, MODE_AUTO).let {
            // A stored mode that is not in the server list's protocols falls back to AUTO. For
            // example, stored "NProxy" with protocols [VProxy, SLProxy] gives AUTO.
            if (it == MODE_AUTO || it !in AppSession.getInstance().protocols) ConnectMode.AUTO else ConnectMode.SINGLE
        }

    /** A disconnect the user asked for: no queued target is tried after it. */
    fun markUserDisconnect() {
        // Clearing the queue makes a later failed-state check find no target and end in
        // onConnectFailed rather than a retry.
        pendingQueue.clear()
    }

    /** The box session was stopped from outside the connection (the home screen closing). */
    fun onBoxStopped() {
        connectingBox = false
        boxConnected = false
    }

    fun cancelCountdown() {
        handler.removeCallbacks(connectTimeoutTask)
        addLogLine("cam-connect countdown remove connect countdown...")
    }

    fun onConnectFailed() {
        cancelCountdown()
        // Counts failed sessions in AdStorage across launches, adding one per onConnectFailed
        // call.
        val failConnectCount = AdStorage.getInt("pref_connect_failed_count", 0)
        AdStorage.putInt("pref_connect_failed_count", failConnectCount + 1)

        AppSession.getInstance().autoConnectMode = false
        AppSession.getInstance().setConnecting(false)
        addLogLine("cam-fail send conn fail event")
        // Posted to the default EventBus after the session's auto and connecting flags have been
        // cleared.
        EventBus.getDefault().post(AppEvent(AppEvent.EVENT_CONNECT_FAILED))
    }

    /**
     * Fills the session's connection param from the attempt fields and sends it. A failed attempt
     * is always sent, but a success is sent only while mudReportable is set; startConnect and
     * start set that flag and the first reported success clears it. So within one session each
     * failure is reported and one success is reported.
     */
    fun onUproxyResult(errorCode: Int, errorMsg: String?, connSuccess: Boolean) {
        try {
            // The param object comes from the session and each call overwrites its fields.
            // reportDisconnect builds its report from the same object.
            val param = AppSession.getInstance().getConnParam()
            param.serverId = this.serverId

            param.connIP = this.connIp
            param.connPort = this.connPort
            param.connCountryName = this.countryName
            param.connProtocol = this.getConnectProtocol()
            param.connResult = if (connSuccess) "1" else "0"
            param.connIndex = this.connIndex.toString()
            param.createTime = this.createTime.toString()

            // abs keeps the reported duration non-negative.
            param.connDuration = abs(
                TimeUtil.getElapsedSince(
                    1000,
                    this.createTime
                )
            ).toString()

            param.errorMsg = AppSession.toSafeMessage(errorMsg)
            param.errorCode = errorCode.toString()
            param.sessionId = this.sessionId.toString()

            if (!connSuccess) {
                ReportSender.sendConnParam(param)
                return
            }

            addLogLine("cam-report mud connect can report = " + this.mudReportable)
            if (mudReportable) {
                mudReportable = false
                ReportSender.sendConnParam(param)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and sends the same report as onUproxyResult, under the same sending rules.
     */
    fun onBoxResult(errorCode: Int, errorMsg: String?, connSuccess: Boolean) {
        try {
            val param = AppSession.getInstance().getConnParam()
            param.serverId = this.serverId

            param.connIP = this.connIp
            param.connPort = this.connPort
            param.connCountryName = this.countryName
            // Unlike onUproxyResult, this uses currentProtocol directly, with no fallback to the
            // stored value.
            param.connProtocol = this.currentProtocol
            param.connResult = if (connSuccess) "1" else "0"
            param.connIndex = this.connIndex.toString()
            param.createTime = this.createTime.toString()

            param.connDuration = abs(
                TimeUtil.getElapsedSince(
                    1000,
                    this.createTime
                )
            ).toString()

            param.errorMsg = AppSession.toSafeMessage(errorMsg)
            param.errorCode = errorCode.toString()
            param.sessionId = this.sessionId.toString()

            if (!connSuccess) {
                ReportSender.sendConnParam(param)
                return
            }

            addLogLine("cam-report mud connect can report = " + this.mudReportable)
            if (mudReportable) {
                mudReportable = false
                ReportSender.sendConnParam(param)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends at most one disconnect report per successful connection. The flag set in onConnected
     * is cleared before the duration check, so a duration of 0 or less uses it up without sending
     * anything.
     */
    fun reportDisconnect() {
        try {
            val durationTime = AppSession.getInstance().getConnectedDuration()
            addLogLine("cam-report disconnect duration = " + durationTime + " can report = " + this.disconnectReportable)
            if (!disconnectReportable) return
            disconnectReportable = false
            if (durationTime > 0) {
                val param = AppSession.getInstance().getConnParam()
                if (param != null) {
                    val disconnParam = DisconnectReportParam.createFromConnectParam(param)
                    // Counts bytes since the monitor's start values and turns a negative
                    // difference into 0. For example, start 1200 and last 5000 give 3800, while
                    // start 5000 and last 1200 give 0.
                    val oldDownload: Long =
                        TrafficMonitor.getInstance().lastRxBytes - TrafficMonitor.getInstance()
                            .getStartRxBytes()
                    val download: Long = if (oldDownload < 0) 0  else oldDownload

                    val oldUpload: Long =
                        TrafficMonitor.getInstance().lastTxBytes - TrafficMonitor.getInstance()
                            .getStartTxBytes()
                    val upload: Long = if (oldUpload < 0) 0  else oldUpload

                    disconnParam.txBytes = upload.toString()
                    disconnParam.rxBytes = download.toString()

                    disconnParam.connDuration = durationTime.toString()
                    disconnParam.sessionId = sessionId.toString() + ""
                    // Serialized with fastjson and uploaded under the name "disconnect". An upload
                    // exception is caught, and the flag stays cleared.
                    val jsonStr: String? = JSON.toJSONString(disconnParam)
                    addLogLine("report conn ev dis = $jsonStr")
                    try {
                        EventUploader(jsonStr, "disconnect").upload()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the state at once in connectState and posts a TaskRunnable wrapping the apply step to
     * the main handler. The step copies connectState into currentState and then runs
     * checkConnectStatus.
     */
    fun setConnectState(newState: ConnectionState) {
        addLogLine("cam-set conn state = " + newState)
        connectState = newState
        val event = Runnable {
            currentState = connectState
            checkConnectStatus()
        }
        handler.post(TaskRunnable(5, this, event))
    }

    /**
     * Asks the uproxy side to stop with a "com.vpn.stop" broadcast limited to this package.
     */
    fun stopUproxy() {
        val intent = Intent("com.vpn.stop").setPackage(AppInfo.getPackageName())
        context.sendBroadcast(intent)
    }

    /**
     * Answers only code 9202. While the monitor is running, the next tick is queued before
     * refreshStats, so a refresh exception, which is caught below, does not end the loop.
     * Returning false lets the Handler pass the message on to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        try {
            // Periodic traffic stats tick, re-armed while the monitor is running
            if (msg.what == 9202) {
                val trafficMonitor = TrafficMonitor.getInstance()
                val statsHandler = trafficMonitor.handler
                if (statsHandler != null && !trafficMonitor.stopped) {
                    statsHandler.sendEmptyMessageDelayed(trafficMonitor.messageWhat, 1000L)
                    trafficMonitor.refreshStats()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The debug screen's test server: the vmess link saved in key_test_v_config as a box node, its
     * config a tun inbound and a vmess outbound; key_test_proxy_self sends this app through it too.
     */
    fun currentServer(): NodeBean {
        // A missing key gives an empty link, and JSONObject of empty text throws JSONException,
        // which this method does not catch.
        val link = AdStorage.getString("key_test_v_config", "").orEmpty().trim().removePrefix("vmess://")
        val vmess = JSONObject(String(Base64.decode(link, Base64.DEFAULT)))
        val outbound = JSONObject().put("type", "vmess").put("server", vmess.optString("add"))
            .put("server_port", vmess.optInt("port")).put("uuid", vmess.optString("id"))
            .put("security", vmess.optString("scy", "auto")).put("alter_id", vmess.optInt("aid"))
        // The config has two outbounds, vmess first and direct second.
        val inbound = JSONObject().put("type", "tun").put("inet4_address", "172.19.0.1/30").put("auto_route", true)
        return NodeBean().apply {
            serverId = "test"
            host = vmess.optString("add")
            locationName = vmess.optString("ps")
            proxySelf = if (AdStorage.getBoolean("key_test_proxy_self", false)) 1 else 0
            // The port goes into singboxPortMap under TEST_PROTOCOL, which is the map connectBox
            // reads for connPort. This is why the port of 0 that toConfig passes is not used.
            singboxPortMap[TEST_PROTOCOL] = vmess.optInt("port")
            protocolConfigMap[TEST_PROTOCOL] = JSONObject().put("inbounds", JSONArray().put(inbound))
                .put("outbounds", JSONArray().put(outbound).put(JSONObject().put("type", "direct"))).toString()
        }
    }

    /** The connect target of a test node: its box config. */
    fun toConfig(node: NodeBean) = ConnectTarget(node, TEST_PROTOCOL, 0)

    /** Connects to the one target given; a failure is not retried (the debug screen's test connect). */
    fun start(target: ConnectTarget) {
        sessionId = System.currentTimeMillis()
        connIndex = 0
        mudReportable = true
        pendingQueue.clear()
        // Only this target is queued. With auto mode off, checkConnectStatus fails after its first
        // failure instead of retrying.
        pendingQueue.add(target)
        AppSession.getInstance().autoConnectMode = false
        connectNext()
    }

    companion object {
        @JvmField
        var instance: ConnectionManager? = null

        /**
         * Created on the first call from the application context; later calls return that same
         * instance.
         */
        @JvmStatic
        fun getInstance(): ConnectionManager {
            if (Companion.instance == null) {
                val context = AppContext.getApplication().getApplicationContext()
                if (Companion.instance == null) {
                    Companion.instance = ConnectionManager(context)
                }
            }

            return Companion.instance!!
        }

        @JvmStatic
        val state: ConnectionState?
            /**
             * Get the current connection state.
             */
            get() {
                val connectionState: ConnectionState?
                val manager = getInstance()
                // A null currentState is replaced by DISABLED, so readers always get a non-null
                // state.
                if (manager.currentState != null) {
                    connectionState = getInstance().currentState
                } else {
                    getInstance().currentState = ConnectionState.DISABLED
                    connectionState = getInstance().currentState
                }

                return connectionState
            }

        val isConnected: Boolean
            /**
             * Check whether the current connection is established.
             */
            get() {
                return ConnectionState.CONNECTED == state
            }

        /**
         * Key of the stored connect mode read by mode and startConnect. MODE_AUTO is both its
         * default and its AUTO value.
         */
        const val MODE_KEY = "pref_current_connect_mode_key_2307"
        const val MODE_AUTO = "AUTO"
        /**
         * The protocol that test nodes use. It is one of the two box protocols, so connectNext
         * sends test targets to connectBox.
         */
        const val TEST_PROTOCOL = "SLProxy"

        /** Stops a connect that has not succeeded yet: nothing more is tried and the state is DISABLED. */
        @JvmStatic
        fun cancelConnecting() {
            val manager = getInstance()
            // Clearing the queue first means checkConnectStatus finds no next target. After that,
            // the pending proxy start is removed by its token, the countdown is dropped, both
            // engines are stopped and DISABLED is posted.
            manager.pendingQueue.clear()
            manager.handler.removeCallbacksAndMessages(ProxyStartTask::class.java)
            manager.cancelCountdown()
            stopBox()
            manager.setConnectState(ConnectionState.DISABLED)
        }

        /** A connection test may start while no ping of the servers runs. */
        @JvmStatic
        fun canStartTest(): Boolean = !AppSession.getInstance().pinging

        @JvmStatic
        fun stopBox() {
            // Clears the session's connecting flag, then stops the box service and, by broadcast,
            // the uproxy side. While that flag and timedOut are both false, a following DISABLED
            // is not treated as a failed attempt.
            val manager = getInstance()
            AppSession.getInstance().setConnecting(false)

            addLogLine("cam-stop box")
            BoxService.stop()
            manager.stopUproxy()
        }

        @JvmStatic
        fun disconnect() {
            val manager = getInstance()
            // Clears connecting so that the state checks that follow are not read as a failed
            // attempt, posts DISCONNECTING, and runs a DelayedConnectionTask of code 3 after 500
            // ms.
            AppSession.getInstance().setConnecting(false)
            manager.setConnectState(ConnectionState.DISCONNECTING)
            manager.handler.postDelayed(
                DelayedConnectionTask(
                    manager, 3
                ), 500
            )
        }
    }
}

enum class ConnectMode { AUTO, SINGLE }
