/*
 * Runs the connect screen: the mode view and connect button report taps to this fragment, and
 * EventBus events about connection state, connection failures and remote-config updates refresh
 * those views while they exist. showFirstConnRate either shows a rate prompt or falls through to
 * startConnectFlow, which shows a cached start ad, a country dialog or the connection report
 * screen. requestVpnPermission leads, once consent is granted, to a reset of failedLocationIds and
 * retryCount and then to requestNodes, which fetches nodes for the current location. Disconnecting
 * goes through confirmDisconnect and ends in showRateOrReport, which picks a rate prompt or an ad.
 * Dialog and ad results come back through ConnFragmentListener instances with codes 0 to 3.
 */
package app.conn.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.main.MainDialogListener
import app.rate.RateAppDialog
import app.rate.RateDialogActionListener
import app.startup.fetchNodes
import admanager.AdManager
import app.settings.AdStorage
import analytics.Analytics
import session.AppSession
import appshell.BaseFragment
import com.mirarex.vpn.free.master.protocol.ConnectModeAutoView
import app.util.CountryDialog
import logreport.FeedbackReporter
import app.util.MessageDialog
import app.util.NodeCallback
import app.util.RateConfig
import dialog.RateFeedbackDialog
import app.settings.RemoteConfig
import tracking.Tracker
import app.vpn.connection.ConnectionManager
import app.vpn.connection.ConnectionState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirarex.vpn.allconnect.bean.LocationBean
import com.mirarex.vpn.allconnect.event.AppEvent
import com.mirarex.vpn.free.master.event.RcUpdate
import com.mirarex.vpn.free.master.main.MainActivity
import com.mirarex.vpn.free.master.main.conn.ConnFailedActivity
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity
import com.mirarex.vpn.free.master.main.conn.ConnectButtonView
import com.mirarex.vpn.free.master.protocol.ConnectModeAutoView as ConnectModeView
import io.nekohasekai.sfa.R
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for starting and stopping the VPN connection. The hosting context must implement
 * ActionListener, otherwise onAttach throws.
 */
class ConnectFragment : BaseFragment(), ConnectModeAutoView.ModeListener, ConnectListener {
    /**
     * Launched by requestVpnPermission with the system VPN consent intent; the result reaches
     * ConnResultCallback with code 0. Like the other launchers it is registered in a property
     * initializer, because registerForActivityResult has to run before the fragment is created.
     */
    val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ConnResultCallback(this, 0)
    )
    /**
     * Used by onConnectionError to open ConnFailedActivity; its result reaches ConnResultCallback
     * with code 1.
     */
    val connFailedLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ConnResultCallback(this, 1)
    )

    init {
        // Only registered; the result is handled by the callback.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ConnResultCallback(this, 2))
    }

    /**
     * Both views are bound in onCreateView; onResume and the EventBus handlers use them, which
     * works because EventBus registration happens only after the view has been created.
     */
    lateinit var connectMode: ConnectModeView
    lateinit var connectButton: ConnectButtonView
    /**
     * When true, the next connection-state event that finds the state DISABLED clears the flag and
     * calls requestVpnPermission, so the new attempt waits until the previous connection has fully
     * stopped.
     */
    var waitingForVpn = false
    @JvmField
    var listener: ActionListener? = null
    /**
     * The three dialogs are held in fields so onDestroyView can dismiss whichever are still
     * showing when the view goes away.
     */
    var disconnectDialog: MessageDialog? = null
    var successRateDialog: RateFeedbackDialog? = null
    var countryDialog: CountryDialog? = null
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val failedLocationIds = ArrayList<Any?>()
    /**
     * Registers this fragment as the listener of both views, so mode taps arrive through
     * ModeListener and button taps through ConnectListener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(con.hotspot.vpn.free.master.R.layout.fragment_connect, container, false)
        connectMode = view.findViewById(con.hotspot.vpn.free.master.R.id.connectModeView)
        connectMode.setListener(this)
        connectButton = view.findViewById(con.hotspot.vpn.free.master.R.id.connectButtonView)
        connectButton.setOnConnectListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so the @Subscribe handlers, which touch the
        // views, run only while the view exists; registering the same object twice would make
        // EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        connectMode.refreshModes()
        try {
            ConnectionManager.getInstance().mode.ordinal
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The state is read again on every resume because it may have changed while the fragment
        // was not in front. If reading or applying it throws, the connection is stopped and both
        // views show DISABLED so the screen and the manager agree.
        try {
            val connectionState = ConnectionManager.state
            connectMode.setConnectStatus(connectionState)
            connectButton.setConnectState(connectionState)
        } catch (e: Exception) {
            e.printStackTrace()
            ConnectionManager.disconnect()
            connectMode.setConnectStatus(ConnectionState.DISABLED)
            connectButton.setConnectState(ConnectionState.DISABLED)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (disconnectDialog != null && disconnectDialog!!.isShowing) {
            disconnectDialog!!.dismiss()
        }
        if (countryDialog != null && countryDialog!!.isShowing) {
            countryDialog!!.dismiss()
        }
        if (successRateDialog != null && successRateDialog!!.isShowing) {
            successRateDialog!!.dismiss()
        }
        // Unregistering here rather than in onDestroy keeps events from reaching views that have
        // already been destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement ActionListener fail here, before any code can rely on
        // listener.
        if (context is ActionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() + " must implement FragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Shows the connection-success rate dialog at most once, as recorded by the
     * has_show_first_conn_rate preference, and only when Tracker allows it and has_rate_good_key
     * is unset. For example, with has_rate_good_key false but the shown flag already true, no
     * dialog appears and the method falls through to startConnectFlow; the return after showing
     * skips that call.
     */
    fun showFirstConnRate() {
        val isRated = AdStorage.prefs().getBoolean(
            "has_rate_good_key", false
        )
        val isShowRate = AdStorage.prefs().getBoolean("has_show_first_conn_rate", false)
        if (Tracker.isRateEligible() && !isRated && !isShowRate) {
            successRateDialog = RateFeedbackDialog(
                requireActivity(),
                R.style.Theme_App_Dialog, 3
            )
            successRateDialog!!.setCancelable(true)
            successRateDialog!!.slideAnimation = false
            successRateDialog!!.setContentView(con.hotspot.vpn.free.master.R.layout.dialog_conn_success_rate)
            val cancelButton = successRateDialog!!.findViewById<View>(R.id.action_cancel_btn)
            val okButton = successRateDialog!!.findViewById<View>(R.id.action_ok_btn)
            cancelButton?.setOnClickListener(RateDialogActionListener(successRateDialog!!, 0))
            okButton?.setOnClickListener(RateDialogActionListener(successRateDialog!!, 1))
            successRateDialog!!.listener = AdCloseHandler(this)
            successRateDialog!!.show()
            // The flag is written right after show, so later CONNECTED events already see it;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            val editor = AdStorage.prefs().edit()
            editor.putBoolean("has_show_first_conn_rate", true)
            editor.apply()
            return
        }
        startConnectFlow()
    }

    fun confirmDisconnect() {
        // Without a host there is nothing to show a dialog on, so the connection is stopped at
        // once without confirmation; showRateOrReport then does nothing unless the fragment is
        // still added.
        if (isDetached || getActivity() == null) {
            ConnectionManager.disconnect()
            showRateOrReport()
            return
        }
        Analytics.logEvent("ClickDisconnect")
        // A dialog still showing from an earlier tap is dismissed before the field is replaced, so
        // at most one disconnect dialog is visible.
        if (disconnectDialog != null && disconnectDialog!!.isShowing) {
            disconnectDialog!!.dismiss()
        }
        disconnectDialog = MessageDialog(
            requireActivity(),
            R.style.Theme_App_Dialog,
            0
        )
        disconnectDialog!!.setCancelable(true)
        disconnectDialog!!.slideAnimation = false
        disconnectDialog!!.setContentView(con.hotspot.vpn.free.master.R.layout.dialog_disconnect_layout)
        try {
            // Both buttons route clicks to the dialog itself, and the user's choice comes back
            // through ConnFragmentListener with code 2; a missing button throws on the non-null
            // assertion and is caught below.
            disconnectDialog!!.findViewById<View>(R.id.action_ok_btn)!!
                .setOnClickListener(disconnectDialog)
            disconnectDialog!!.findViewById<View>(R.id.action_cancel_btn)!!
                .setOnClickListener(disconnectDialog)
        } catch (e: Exception) {
            e.printStackTrace()
            disconnectDialog!!.dismiss()
        }
        disconnectDialog!!.show()
        disconnectDialog!!.listener = ConnFragmentListener(this, 2)
    }

    /**
     * Runs only while the fragment is added and has a context. When the connected duration, logged
     * as conn sec, is above 600 and pref_rate_app2456 is unset, the rate dialog is shown and the
     * preference set so it appears once; otherwise an ad is shown through ConnFragmentListener
     * with code 3. For example, 601 with no rating shows the rate dialog, while exactly 600 goes
     * to the ad. If listener is null in the rate case, nothing is shown but the report event is
     * still logged.
     */
    fun showRateOrReport() {
        if (isAdded() && getContext() != null) {
            val isRated = AdStorage.getBoolean(
                "pref_rate_app2456", false
            )
            val time: Long = AppSession.getInstance().connectedDuration
            FeedbackReporter.addLogLine("conn frg conn sec = $time rated = $isRated")
            if (time > 600 && !isRated) {
                if (listener != null) {
                    // This cast assumes the host listener is MainActivity; any other
                    // ActionListener would throw ClassCastException.
                    val mainActivity = listener as MainActivity
                    if (mainActivity.exitDialog != null && mainActivity.exitDialog!!.isShowing) {
                        mainActivity.exitDialog!!.dismiss()
                    }
                    // The rate dialog is stored as the activity's exitDialog, replacing any one
                    // showing, so a later call can dismiss it the same way.
                    val rateDialog = RateAppDialog(mainActivity)
                    rateDialog.show()
                    mainActivity.exitDialog = rateDialog
                    rateDialog.listener = MainDialogListener(mainActivity, 1)
                    AdStorage.putBoolean(
                        "pref_rate_app2456",
                        true
                    )
                }
            } else {
                AdManager.get().showAd(getActivity(), ConnFragmentListener(this, 3))
            }
            Analytics.logEvent("ShowDisconnectReport")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRcUpdate(event: RcUpdate?) {
        connectMode.refreshModes()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateChange(event: AppEvent) {
        if (event.isConnStateEvent) {
            // The state comes from ConnectionManager rather than from the event, so the views show
            // the manager's current value.
            val state = ConnectionManager.state
            connectButton.setConnectState(state)
            try {
                // The rate prompt is tried only for CONNECTED, a positive RateConfig.minConnCount
                // and a resumed fragment with a context; any exception is swallowed so the mode
                // view below is still updated.
                if (state === ConnectionState.CONNECTED && RateConfig.minConnCount > 0 && getContext() != null && resumed) {
                    showFirstConnRate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            connectMode.setConnectStatus(ConnectionManager.state)
            if (waitingForVpn && ConnectionManager.state === ConnectionState.DISABLED) {
                waitingForVpn = false
                requestVpnPermission()
            }
        }
    }

    /**
     * VpnService.prepare returns null when this app already holds VPN consent, which leads
     * straight to onVpnPermissionResult(RESULT_OK); otherwise its intent is launched and the
     * result arrives later through the launcher. A throw from prepare shows the lockdown message
     * and a throw from launch the generic one; both first set the state to DISABLED and
     * disconnect.
     */
    fun requestVpnPermission() {
        val intent: Intent?
        try {
            intent = VpnService.prepare(getActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            setConnectionState(ConnectionState.DISABLED)
            ConnectionManager.disconnect()
            showErrorDialog(R.string.vpn_not_supported_during_lockdown)
            return
        }
        if (intent != null) {
            try {
                vpnPermissionLauncher.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                setConnectionState(ConnectionState.DISABLED)
                ConnectionManager.disconnect()
                showErrorDialog(R.string.vpn_not_supported)
            }
        } else {
            onVpnPermissionResult(RESULT_OK)
        }
    }

    /**
     * On a denial or cancel the attempt is abandoned: the state goes to DISABLED, the connection
     * is stopped and a toast is shown if a context is still available.
     */
    fun onVpnPermissionResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            // Each granted attempt starts with no failed locations and the retry counter reset to
            // zero.
            failedLocationIds.clear()
            retryCount = 0
            requestNodes()
        } else {
            setConnectionState(ConnectionState.DISABLED)
            ConnectionManager.disconnect()
            val context = getContext()
            if (context != null) {
                Toast.makeText(context, R.string.proxy_permission_denied, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Decides what follows a connect: a ready cached start ad is shown and its close is handled by
     * ConnFragmentListener with code 0; otherwise users whose Tracker country code is in the
     * remote-config list see CountryDialog with code 1, and everyone else goes to
     * ConnReportActivity with action_start.
     */
    fun startConnectFlow() {
        // A cached "start" ad is shown first when one is ready.
        var hasCachedAd = false
        try {
            if (AdManager.isEnabled()) {
                val cachedAd = AdManager.get().getCachedAd("start")
                // A cache entry counts only with a nonzero adCount and a current activity to show
                // it on; any exception leaves hasCachedAd false and the flow continues without an
                // ad.
                if (cachedAd != null && cachedAd.adCount != 0 && AdManager.get().getCurrentActivity() != null) {
                    com.bumptech.glide.AppHelpers.logAd("[AD_MGR]", "adPlaceId = start has valid cache ads.")
                    hasCachedAd = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (hasCachedAd) {
            AdManager.get().showAd(getActivity(), ConnFragmentListener(this, 0))
            return
        }
        val countryCode = Tracker.getCountryCode()
        // The list is split on commas with no trimming, so the match is exact: with a config value
        // of US,DE a code of DE matches, but with US, DE it would not. A failure to read the
        // config falls back to the built-in two-entry list.
        val countries: List<String> = try {
            RemoteConfig.getInstance().getString("ads_power_mode_country_list").split(",")
        } catch (e: Exception) {
            e.printStackTrace()
            "RU,IR".split(",")
        }
        if (countries.contains(countryCode)) {
            countryDialog = CountryDialog(requireActivity())
            countryDialog!!.listener = ConnFragmentListener(this, 1)
            countryDialog!!.show()
        } else {
            openConnReport("action_start")
        }
    }

    /**
     * Counts node fetches since the last granted permission: the reset in onVpnPermissionResult
     * and the increment in requestNodes make it 1 on the first fetch and 2 on the next.
     */
    @JvmField
    var retryCount: Int = 0
    /**
     * The state is set to LOADING before the fetch starts, so the views show progress while
     * fetchNodes runs; its result is delivered to NodeCallback with code 1.
     */
    fun requestNodes() {
        retryCount++
        setConnectionState(ConnectionState.LOADING)
        val locationBean: LocationBean = AppSession.getInstance().currentLocation
        FeedbackReporter.addLogLine(
            "fetch current location name = " + locationBean.locationName + ", node type = " + locationBean.nodeType
        )
        fetchNodes(locationBean.locationName, locationBean.nodeType, NodeCallback(this, 1))
    }

    fun setConnectionState(state: ConnectionState) {
        ConnectionManager.getInstance().setConnectState(state)
    }

    /** A mode tapped while connected: the mode can change only after a disconnect. */
    fun onConnectedModeClick(fromUser: Boolean) {
        confirmDisconnect()
    }

    fun openConnReport(actionType: String) {
        // A detached fragment has no activity to start from; a failure to start the activity is
        // only printed, leaving the flow where it is.
        if (isDetached) {
            return
        }
        try {
            ConnReportActivity.start(requireActivity(), actionType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionError(event: AppEvent) {
        // ConnFailedActivity opens only when AppSession is not in the middle of connecting and the
        // fragment is resumed and added, so failures that arrive while the screen is in the
        // background show nothing.
        if (event.isConnFailed) {
            val connecting: Boolean = AppSession.getInstance().connecting
            FeedbackReporter.addLogLine("conn frg on conn error connecting = $connecting resumed = $resumed")
            if (!connecting && resumed) {
                val context = getActivity()
                if (isAdded() && context != null) {
                    connFailedLauncher.launch(
                        Intent(
                            context,
                            ConnFailedActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows a one-button error dialog; it returns early when the fragment is not added, because
     * requireActivity would throw.
     */
    fun showErrorDialog(msgId: Int) {
        if (!isAdded) {
            return
        }
        val activity = requireActivity()
        val title = activity.getString(R.string.vpn_not_supported_title)
        val msg = activity.getString(msgId)
        val errorDialog = MessageDialog(
            activity, com.mirarex.vpn.base.R.style.Theme_App_Dialog, 2
        )
        errorDialog.setCancelable(true)
        errorDialog.setContentView(com.mirarex.vpn.base.R.layout.base_dialog_layout)
        val titleView = errorDialog.findViewById<TextView>(com.mirarex.vpn.base.R.id.tv_dialog_title)
        val msgView = errorDialog.findViewById<TextView>(
            com.mirarex.vpn.base.R.id.tv_dialog_sub_title
        )
        try {
            titleView!!.text = title
            msgView!!.text = msg
            // The cancel button is wired but hidden, so the OK button and taps on the root view
            // are the ways to close the dialog.
            val negative = errorDialog.findViewById<View>(com.mirarex.vpn.base.R.id.action_cancel_btn)
            negative!!.setOnClickListener(errorDialog)
            negative.visibility = View.GONE
            errorDialog.findViewById<View>(com.mirarex.vpn.base.R.id.action_ok_btn)!!
                .setOnClickListener(errorDialog)
            errorDialog.findViewById<View>(com.mirarex.vpn.base.R.id.dialog_root_view)!!
                .setOnClickListener(errorDialog)
        } catch (e: Exception) {
            e.printStackTrace()
            errorDialog.dismiss()
        }
        errorDialog.show()
    }
}
