/*
 * The home screen activity, which wires the connect fragment, header buttons, live traffic speeds,
 * ads and update prompts. onCreate registers on the event bus, starts billing, checks the
 * suggested-update version and, outside test harness and Test Lab, fetches Firebase Remote Config.
 * onResume decides from a cached update config whether a force-update dialog shows, then refreshes
 * the server view, asks the engine for its state and reloads both ads. onStart queries Play in-app
 * update info at most once per configured number of hours. Views found in initViews are
 * dereferenced with !! in onResume, onSnapshot and refreshConnectState, so they must be assigned
 * first. onDestroy undoes the registrations, stops a running engine and closes any open dialogs.
 */
package com.mirarex.vpn.free.master.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.AppHelpers
import androidx.core.view.WindowCompat
import com.mirarex.vpn.ads.nativeads.small.NativeAdView
import com.mirarex.vpn.ads.self.SelfNativeAdView
import com.mirarex.vpn.allconnect.base.BaseStateActivity
import com.mirarex.vpn.allconnect.bean.update.UpdateBean
import com.mirarex.vpn.allconnect.event.AppEvent
import com.mirarex.vpn.free.master.main.servers.CurrentServerView
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import com.vungle.ads.CheckStateTask
import con.hotspot.vpn.free.master.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import callback.CallbackAdapter
import forceupdate.ForceUpdateDialog
import dialog.DialogClickListener
import dialog.RateFeedbackDialog
import listener.CompleteListener
import tracking.Tracker
import updatecheck.UpdateCallback
import io.nekohasekai.sfa.bg.BoxService
import ads.AdsCallback
import app.settings.AdStorage
import app.settings.RemoteConfig
import app.billing.BillingManager
import app.utils.AppContext
import app.utils.AppInfo
import org.greenrobot.eventbus.ThreadMode
import app.traffic.SpeedSnapshot
import app.traffic.TrafficListener
import app.traffic.TrafficMonitor
import app.conn.ui.ActionListener
import app.conn.ui.ConnectFragment
import home.BackPressCallback
import home.ClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings
import session.AppSession
import app.rate.RateAppDialog
import app.vpn.connection.ConnectionManager
import app.vpn.connection.ConnectionState
import logreport.FeedbackReporter
import appupdate.TestHarness
import com.alibaba.fastjson.JSON
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.greenrobot.eventbus.EventBus as BusManager
import org.greenrobot.eventbus.Subscribe
import android.content.Context

class MainActivity : BaseStateActivity(R.layout.activity_main), ActionListener, TrafficListener {

    /**
     * The dialog fields are kept so that later resumes and onDestroy can find and dismiss a dialog
     * that is still open.
     */
    var forceUpdateDialog: ForceUpdateDialog? = null
    var suggestUpdateDialog: RateFeedbackDialog? = null
    var noticeDialog: RateFeedbackDialog? = null
    var ipLocationButton: ImageButton? = null
    @JvmField
    var scrollView: NestedScrollView? = null
    var currentServerView: CurrentServerView? = null
    var exitDialog: RateAppDialog? = null
    var downloadSpeedText: TextView? = null
    var uploadSpeedText: TextView? = null
    var downloadSpeedSuffixText: TextView? = null
    var uploadSpeedSuffixText: TextView? = null
    var rootView: View? = null

    var connectFragment: ConnectFragment? = null
    var premiumButton: ImageButton? = null

    override fun onSpeedChanged(download: String?, upload: String?) {
    }

    /**
     * Called by TrafficMonitor once registered at the end of initViews until removed in onDestroy.
     * Each speed number is shown via toString next to its unit text.
     */
    override fun onSnapshot(snapshot: SpeedSnapshot) {
        downloadSpeedText!!.text = snapshot.rxSpeed.toString()
        uploadSpeedText!!.text = snapshot.txSpeed.toString()
        downloadSpeedSuffixText!!.text = snapshot.rxText
        uploadSpeedSuffixText!!.text = snapshot.txText
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Content draws behind the system bars, which is why rootView gets the status bar height
        // as top padding below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isHomeActivity = true
        super.onCreate(savedInstanceState)

        rootView = findViewById(io.nekohasekai.sfa.R.id.rootView)
        rootView!!.setPadding(0, AppInfo.getStatusBarHeight(), 0, 0)
        BillingManager.getInstance().initBillingClient()
        // Pairs with unregister in onDestroy; without it onEvent never receives AppEvent.
        BusManager.getDefault().register(this)
        showSuggestUpdateDialog()
        // Skipped when either the test harness mode or the Test Lab mode reads 1.
        if (TestHarness.getTestHarnessMode() != 1 && TestHarness.getTestLabMode(AppContext.getApplication()) != 1) {
            try {
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                // Remote config with a one-hour minimum fetch interval
                val builder = RemoteConfigSettings()
                builder.minimumFetchIntervalInSeconds = 3600L
                val settings = RemoteConfigSettings()
                settings.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
                firebaseRemoteConfig.setConfigSettingsAsync(settings)
                // fetch() only downloads values; until they are activated, Remote Config getters
                // return these XML defaults.
                firebaseRemoteConfig.setDefaults(io.nekohasekai.sfa.R.xml.remote_config_defaults)
                firebaseRemoteConfig.fetch().addOnCompleteListener(CompleteListener(3))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TrafficMonitor.getInstance().listeners.remove(this)
        // Drops the pending check-state broadcast posted in onResume so it cannot run after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        BusManager.getDefault().unregister(this)
        // If the session is still marked running, the engine is stopped along with the activity:
        // flags are cleared, a log line is added, BoxService is stopped and the connection manager
        // is told.
        if (AppSession.getInstance().running) {
            AppSession.getInstance().updateRunning(false)
            AppSession.getInstance().starting = false
            val connectionManager = ConnectionManager.getInstance()
            AppSession.getInstance().updateRunning(false)
            FeedbackReporter.addLogLine("cam-stop box")
            BoxService.stop()
            connectionManager.onBoxStopped()
        }
        // Open dialogs are dismissed so their windows do not outlive the activity.
        if (forceUpdateDialog != null && forceUpdateDialog!!.isShowing()) {
            forceUpdateDialog!!.dismiss()
        }
        if (exitDialog != null && exitDialog!!.isShowing()) {
            exitDialog!!.dismiss()
            exitDialog = null
        }
        if (suggestUpdateDialog != null && suggestUpdateDialog!!.isShowing()) {
            suggestUpdateDialog!!.dismiss()
            suggestUpdateDialog = null
        }
        if (noticeDialog != null && noticeDialog!!.isShowing()) {
            noticeDialog!!.dismiss()
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, which invalidateOptionsMenu needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(appEvent: AppEvent) {
        // Ping events only refresh the menu. The rest of the method acts only while the connection
        // state is TESTING.
        if (appEvent.isPingEvent) {
            invalidateOptionsMenu()
        }
        if (ConnectionManager.state != ConnectionState.TESTING) {
            return
        }
        // For country code IR, a CheckStateTask thread starts only if canStartTest() allows it;
        // for every other code it starts unconditionally. Each check runs on a new thread.
        if (TextUtils.equals("IR", Tracker.getCountryCode())) {
            if (!ConnectionManager.canStartTest()) {
                return
            }
            Thread(CheckStateTask(this, 5)).start()
            return
        }
        Thread(CheckStateTask(this, 5)).start()
    }

    /**
     * A new intent to an existing instance does not rerun onCreate, so the suggested-update check
     * is repeated here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showSuggestUpdateDialog()
    }

    override fun onResume() {
        super.onResume()
        var showForceUpdate: Boolean
        try {
            // The update config is read once from MMKV and cached in AppHelpers.updateConfig; an empty or absent
            // string leaves the cache null.
            if (AppHelpers.updateConfig == null) {
                val config = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
                    .decodeString("key_app_update_config")
                if (!(config == null || config.length == 0)) {
                    AppHelpers.updateConfig = JSON.parseObject(config, UpdateBean::class.java)
                }
            }
            // No config or no appConfig gives false, and appStatus 0 gives false. Otherwise the
            // result is true, unless the package named by appConfig is installed and appStatus is
            // not 2. Examples: status 1 and installed gives false; status 2 and installed gives
            // true; status 1 and not installed gives true.
            var shouldShow = false
            if (!(AppHelpers.updateConfig == null || AppHelpers.updateConfig!!.appConfig == null)) {
                if (!(AppHelpers.updateConfig != null && AppHelpers.updateConfig!!.appStatus == 0)) {
                    shouldShow = true
                    if (AppInfo.isAppInstalled(AppHelpers.updateConfig!!.appConfig.packageName)) {
                        if (AppHelpers.updateConfig!!.appStatus != 2) {
                            shouldShow = false
                        }
                    }
                }
            }
            showForceUpdate = shouldShow
        } catch (e: Exception) {
            e.printStackTrace()
            showForceUpdate = false
        }
        if (showForceUpdate) {
            // A dialog still showing from an earlier resume is closed before the new one shows.
            forceUpdateDialog?.dismiss()
            val updateDialog =
                ForceUpdateDialog(this, com.mirarex.vpn.allconnect.R.style.Theme_App_Dialog)
            // Outside touches do not close it, but the back key can, because the dialog is
            // cancelable.
            updateDialog.cancelOnTouchOutside = false
            updateDialog.setCancelable(true)
            updateDialog.slideAnimation = false
            updateDialog.show()
            forceUpdateDialog = updateDialog
        } else if (forceUpdateDialog != null && forceUpdateDialog!!.isShowing()) {
            forceUpdateDialog!!.dismiss()
        }
        invalidateOptionsMenu()
        if (currentServerView != null) {
            currentServerView!!.refresh()
        }

        premiumButton!!.setImageResource(R.drawable.iap_ic_vip)
        // Asks a running engine for its state, so the screen shows what it really is.
        mainHandler.post { sendBroadcast(Intent("com.vpn.check.state").setPackage(packageName)) }
        // Both ad views reload on every resume.
        nativeAdView!!.refreshAd()
        selfAdView!!.refreshAd()
    }

    /**
     * Shared main-looper handler; everything posted to it is cleared in onDestroy.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Re-syncs the menu, the server view and its connect state, and resets the IP location icon.
     */
    override fun refreshConnectState() {
        invalidateOptionsMenu()
        if (currentServerView != null) {
            currentServerView!!.refresh()
            currentServerView!!.setConnectState(ConnectionManager.state)
        }
        ipLocationButton!!.setImageResource(io.nekohasekai.sfa.R.drawable.ic_ip_location)
    }

    override fun onStart() {
        super.onStart()
        val view = rootView!!

        // Twelve hours is used when reading inner_app_alert_hours throws.
        var hours = 12L
        try {
            hours = RemoteConfig.getInstance().getLong("inner_app_alert_hours")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A stored 0 means no earlier check. Example: with hours 12, a check 5 h ago (5 h < 12 h)
        // returns early, while one 13 h ago proceeds.
        val lastTime = AdStorage.getLong("key_last_show_force_update", 0L)
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < hours * 3600 * 1000L) {
            return
        }
        // Play Core's update manager asks the Play Store for this app's update info; without a
        // store the task fails and nothing is shown.
        val create = updateManager ?: AppUpdateManagerFactory.create(this)
        val result = create.appUpdateInfo
        result.addOnSuccessListener(CallbackAdapter(
            UpdateCallback(create, this, view, 0),
            3
        ))
        // The time is saved when the request is issued, not when it succeeds, so a failed query
        // still waits out the full interval.
        AdStorage.putLong("key_last_show_force_update", System.currentTimeMillis())
    }

    var nativeAdView: NativeAdView? = null
    var selfAdView: SelfNativeAdView? = null

    /**
     * Created during field initialization, which meets the rule that activity result launchers be
     * registered before the activity is started.
     */
    val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),

        CallbackAdapter(this, 18)
    )

    override fun initViews() {
        connectFragment = ConnectFragment()
        // commitNow attaches the fragment synchronously, so it exists before the rest of initViews
        // and later lifecycle calls.
        supportFragmentManager.beginTransaction().replace(R.id.connFragment, connectFragment!!)
            .commitNow()

        // Hook menu + header actions
        findViewById<View>(R.id.btnHomeMenu).setOnClickListener(ClickListener(this, 0))
        ipLocationButton = findViewById(R.id.btnIPLocation) as ImageButton

        ipLocationButton!!.setOnClickListener(ClickListener(this, 1))
        findViewById<View>(R.id.btn_invite).setOnClickListener(ClickListener(this, 2))
        findViewById<View>(R.id.btnShareApp).setOnClickListener(ClickListener(this, 3))
        currentServerView = findViewById(R.id.currentServerView) as CurrentServerView
        currentServerView!!.setOnClickListener(ClickListener(this, 4))
        scrollView = findViewById(com.appnext.R.id.scrollView) as NestedScrollView
        premiumButton = findViewById(R.id.btnPremium) as ImageButton

        premiumButton!!.setOnClickListener(ClickListener(this, 5))

        downloadSpeedText = findViewById(R.id.tvDownloadSpeed) as TextView
        uploadSpeedText = findViewById(R.id.tvUploadSpeed) as TextView
        downloadSpeedSuffixText = findViewById(R.id.tvDownloadSpeedSuffix) as TextView
        uploadSpeedSuffixText = findViewById(R.id.tvUploadSpeedSuffix) as TextView
        // Registered only after the four speed views are assigned, since onSnapshot dereferences
        // them with !!.
        TrafficMonitor.getInstance().listeners.add(this)
        
        rootView = findViewById<View>(io.nekohasekai.sfa.R.id.rootView)
        nativeAdView = findViewById<NativeAdView>(R.id.native_ad_view)
        nativeAdView!!.setOnAdsCallback(AdsCallback())
        selfAdView = findViewById(R.id.self_ad_view) as SelfNativeAdView

        // Back press handling
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

        // The report-error row is made visible and wired only when reporting is enabled.
        if (Tracker.isReportEnabled()) {
            findViewById<View>(R.id.report_error_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.btn_report_error).setOnClickListener(ClickListener(this, 6))
        }
    }

    /**
     * Shows a dialog suggesting the user to update the app if the current version is older than the suggested version.
     */
    fun showSuggestUpdateDialog() {
        var shouldShow = false
        // -1 means no suggested version is stored, so nothing shows. Example: stored 120 and
        // installed 118 means show.
        val versionCode: Int = AdStorage.getInt("key_suggest_version_2455", -1)
        if (versionCode != -1 && AppInfo.getVersionCode() < versionCode) {
            shouldShow = true
        }
        // A dialog already showing is kept while still needed and dismissed once not, so repeat
        // calls never stack a second one.
        if (suggestUpdateDialog != null && suggestUpdateDialog!!.isShowing()) {
            if (!shouldShow) {
                suggestUpdateDialog!!.dismiss()
            }
        } else if (shouldShow) {
            val rateFeedbackDialog =
                RateFeedbackDialog(this, io.nekohasekai.sfa.R.style.Theme_App_Dialog, 1)
            rateFeedbackDialog.setCancelable(true)
            rateFeedbackDialog.slideAnimation=(false)
            rateFeedbackDialog.setContentView(R.layout.dialog_suggest_update_layout)
            val cancelButton = rateFeedbackDialog.findViewById<View>(io.nekohasekai.sfa.R.id.action_cancel_btn)
            val okButton =
                rateFeedbackDialog.findViewById<View>(io.nekohasekai.sfa.R.id.action_ok_btn)
            // The buttons are looked up in the dialog's layout and null-checked, so a layout
            // without one still shows.
            if (cancelButton != null) {
                cancelButton.setOnClickListener(DialogClickListener(rateFeedbackDialog, 0))
            }
            if (okButton != null) {
                okButton.setOnClickListener(DialogClickListener(rateFeedbackDialog, 1))
            }
            rateFeedbackDialog.show()
            suggestUpdateDialog = rateFeedbackDialog
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /** Tests may set the update manager (Play Core's FakeAppUpdateManager); null asks the store. */
        @JvmField
        var updateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null

        /** Opens the home screen (from the paywall that the app was launched into). */
        @JvmStatic
        fun start(context: Context) {
            // Started with a plain intent with no flags added.
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
