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
import com.bumptech.glide.d
import com.google.android.gms.activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.mirarex.vpn.ads.nativeads.small.NativeAdView
import com.mirarex.vpn.ads.self.SelfNativeAdView
import com.mirarex.vpn.allconnect.base.BaseStateActivity
import com.mirarex.vpn.allconnect.bean.update.UpdateBean
import com.mirarex.vpn.allconnect.event.AppEvent
import com.mirarex.vpn.free.master.app.App
import com.mirarex.vpn.free.master.main.servers.CurrentServerView
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import com.vungle.ads.internal.executor.e
import com.vungle.ads.v_2
import con.hotspot.vpn.free.master.R
import firebase.remoteConfig
import callback.CallbackAdapter
import forceupdate.ForceUpdateDialog
import dialog.DialogClickListener
import dialog.RateFeedbackDialog
import listener.CompleteListener
import tracking.Tracker
import updatecheck.UpdateCallback
import holder.ContextHolder
import io.appmetrica.analytics.impl.mo
import io.nekohasekai.sfa.bg.BoxService
import ads.AdsCallback
import app.settings.AdStorage
import settings.SettingsManager
import app.billing.BillingManager
import updatefactory.UpdateManagerFactory
import app.utils.AppContext
import app.utils.AppInfo
import logging.Logger
import org.greenrobot.eventbus.ThreadMode
import app.traffic.SpeedSnapshot
import app.traffic.TrafficListener
import app.traffic.TrafficMonitor
import app.conn.ui.ActionListener
import app.conn.ui.ConnectFragment
import home.BackPressCallback
import home.ClickListener
import remoteconfig.RemoteConfigSettings
import session.AppSession
import app.rate.RateAppDialog
import app.vpn.connection.ConnectionManager
import app.vpn.connection.ConnectionState
import logreport.FeedbackReporter
import appupdate.Analytics
import appupdate.AppUpdateManager
import appupdate.AppUpdateManagerImpl
import appupdate.UpdateRequest
import appupdate.UpdateStore
import updateservice.TaskProvider
import json.ProductCache
import updateerror.UpdateException
import bus.BusManager
import bus.Subscribe

class MainActivity : BaseStateActivity(R.layout.activity_main), ActionListener, TrafficListener {

    var forceUpdateDialog: ForceUpdateDialog? = null
    var suggestUpdateDialog: RateFeedbackDialog? = null
    var noticeDialog: RateFeedbackDialog? = null
    var ipLocationButton: ImageButton? = null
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

    override fun onSnapshot(snapshot: SpeedSnapshot) {
        downloadSpeedText!!.text = snapshot.rxSpeed.toString()
        uploadSpeedText!!.text = snapshot.txSpeed.toString()
        downloadSpeedSuffixText!!.text = snapshot.rxText
        uploadSpeedSuffixText!!.text = snapshot.txText
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate.
        activity.onCreate(this)
        isHomeActivity = true
        super.onCreate(savedInstanceState)

        rootView = findViewById(io.nekohasekai.sfa.R.id.rootView)
        // Top padding equal to the status bar height keeps content below the status bar.
        rootView!!.setPadding(0, AppInfo.getStatusBarHeight(), 0, 0)
        BillingManager.getInstance().initBillingClient()
        BusManager.getDefault().register(this)
        showSuggestUpdateDialog()
        // Remote config is skipped unless both mode checks differ from 1.
        if (Analytics.getMode() != 1 && Analytics.getContextMode(AppContext.getApplication()) != 1) {
            try {
                val firebaseRemoteConfig = remoteConfig()
                // Remote config with a one-hour minimum fetch interval
                val builder = RemoteConfigSettings()
                // 3600 seconds means a fetched config is reused for up to one hour before another
                // fetch.
                builder.minimumFetchIntervalInSeconds = 3600L
                val settings = RemoteConfigSettings()
                settings.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds
                Tasks.call(firebaseRemoteConfig.executor, e(2, firebaseRemoteConfig, settings))
                firebaseRemoteConfig.setDefaults(io.nekohasekai.sfa.R.xml.remote_config_defaults)
                firebaseRemoteConfig.fetch().addOnCompleteListener(CompleteListener(3))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity registered itself as a traffic listener in initViews; removing it stops
        // snapshots reaching destroyed views.
        TrafficMonitor.getInstance().listeners.remove(this)
        // Null clears every pending callback and message on the main handler, including the one
        // posted in onResume.
        mainHandler.removeCallbacksAndMessages(null)
        BusManager.getDefault().unregister(this)
        // If the session is still running when the home screen is destroyed, the session flags are
        // cleared and the box service is stopped.
        if (AppSession.getInstance().running) {
            AppSession.getInstance().updateRunning(false)
            AppSession.getInstance().starting = false
            val connectionManager = ConnectionManager.getInstance()
            connectionManager.javaClass
            AppSession.getInstance().updateRunning(false)
            FeedbackReporter.addLogLine("cam-stop box")
            BoxService.stop()
            connectionManager.onBoxStopped()
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(appEvent: AppEvent) {
        if (appEvent.isPingEvent) {
            invalidateOptionsMenu()
        }
        // Only events arriving while the state is TESTING start a test thread.
        if (ConnectionManager.getState() != ConnectionState.TESTING) {
            return
        }
        (application as App).javaClass
        // For country code "IR" the test thread is started only when canStartTest allows it; other
        // countries always start it.
        if (TextUtils.equals("IR", Tracker.getCountryCode())) {
            if (!ConnectionManager.canStartTest()) {
                return
            }
            Thread(v_2(this, 5)).start()
            return
        }
        Thread(v_2(this, 5)).start()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showSuggestUpdateDialog()
    }

    override fun onResume() {
        super.onResume()
        var z: Boolean
        try {
            // The update config is read once from MMKV and cached in d.g_4; an empty or absent
            // string leaves the cache null.
            if (d.g_4 == null) {
                val config = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
                    .decodeString("key_app_update_config")
                if (!(config == null || config.length == 0)) {
                    d.g_4 = ProductCache.fromJson(UpdateBean::class.java, config)
                }
            }
            var zZ = false
            // The dialog is shown when a config with appConfig exists and appStatus is not 0,
            // unless the configured package is installed and appStatus is not 2.
            if (!(d.g_4 == null || d.g_4!!.appConfig == null)) {
                if (!(d.g_4 != null && d.g_4!!.appStatus == 0)) {
                    zZ = true
                    if (AppInfo.isAppInstalled(d.g_4!!.appConfig.packageName)) {
                        if (d.g_4!!.appStatus != 2) {
                            zZ = false
                        }
                    }
                }
            }
            z = zZ
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading or parsing the config means the force-update dialog is not
            // shown.
            z = false
        }
        if (z) {
            val updateDialog =
                ForceUpdateDialog(this, com.mirarex.vpn.allconnect.R.style.Theme_App_Dialog)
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

        // premiumButton, nativeAdView and selfAdView are set in initViews and are assumed to be
        // non-null here.
        premiumButton!!.setImageResource(R.drawable.iap_ic_vip)
        mainHandler.post(mo(1))
        nativeAdView!!.refreshAd()
        selfAdView!!.refreshAd()
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun refreshConnectState() {
        invalidateOptionsMenu()
        if (currentServerView != null) {
            currentServerView!!.refresh()
            currentServerView!!.setConnectState(ConnectionManager.getState())
        }
        ipLocationButton!!.setImageResource(io.nekohasekai.sfa.R.drawable.ic_ip_location)
    }

    override fun onStart() {
        super.onStart()
        val view = rootView!!

        // Default interval of 12 hours, replaced by the "inner_app_alert_hours" setting when it
        // can be read.
        var hours = 12L
        try {
            hours = SettingsManager.getInstance().getLong("inner_app_alert_hours")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val lastTime = AdStorage.getLong("key_last_show_force_update", 0L)
        // Example: with 12 hours the window is 12 * 3600 * 1000 = 43,200,000 ms; a check made
        // within that time of the last one returns early.
        if (lastTime > 0 && System.currentTimeMillis() - lastTime < hours * 3600 * 1000L) {
            return
        }
        // The factory is created lazily under a class lock so concurrent callers share one
        // instance.
        val factory = synchronized(Analytics::class.java) {
            if (Analytics.updateManagerFactory == null) {
                val appContext = getApplicationContext()
                // Falls back to the activity when there is no application context.
                val holder = ContextHolder(appContext ?: this, 5)
                Analytics.updateManagerFactory = UpdateManagerFactory(holder)
            }
            Analytics.updateManagerFactory
        }
        val create = (factory.provider as TaskProvider).get() as AppUpdateManager
        val details = create as AppUpdateManagerImpl
        val packageName = details.context.packageName
        val store = details.store
        val service = store.service
        val result: Task<Any?>
        // Without a bound service the result fails immediately with error code -9, which is also
        // logged at error level when logging is enabled for the tag.
        if (service == null) {
            val args = arrayOf<Any?>(-9)
            val instance = UpdateStore.logger
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", Logger.format(instance.tag, "onError(%d)", args))
            }
            result = Tasks.forException<Any?>(
                UpdateException(-9)
            )
        } else {
            UpdateStore.logger.info("requestUpdateInfo(%s)", arrayOf<Any?>(packageName))
            val taskCompletionSource = TaskCompletionSource<Any?>()
            val request = UpdateRequest(store, taskCompletionSource, packageName, taskCompletionSource)
            // The request is posted to the service's handler; the task completes when that request
            // reports back.
            service.getHandler().post(UpdateRequest(service, taskCompletionSource, taskCompletionSource, request, 2))
            result = taskCompletionSource.task
        }
        result.addOnSuccessListener(CallbackAdapter(
            UpdateCallback(create, this, view, 0),
            3
        ))
        // The timestamp is saved as soon as the request is issued, whether or not it later
        // succeeds, so the next check waits a full interval.
        AdStorage.putLong("key_last_show_force_update", System.currentTimeMillis())
    }

    var nativeAdView: NativeAdView? = null
    var selfAdView: SelfNativeAdView? = null

    val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),

        CallbackAdapter(this, 18)
    )

    override fun initViews() {
        connectFragment = ConnectFragment()
        // commitNow attaches the fragment synchronously so it exists before the rest of setup
        // continues.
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
        TrafficMonitor.getInstance().listeners.add(this)
        
        // rootView is looked up again here, so it is set again whenever views are initialised.
        rootView = findViewById<View>(io.nekohasekai.sfa.R.id.rootView)
        nativeAdView = findViewById<NativeAdView>(R.id.native_ad_view) as com.mirarex.vpn.ads.nativeads.small.NativeAdView
        nativeAdView!!.setOnAdsCallback(AdsCallback())
        selfAdView = findViewById(R.id.self_ad_view) as SelfNativeAdView

        // Back press handling
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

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
        // -1 means no suggested version is stored, and the dialog is never shown then.
        val versionCode: Int = AdStorage.getInt("key_suggest_version_2455", -1)
        if (versionCode != -1 && AppInfo.getVersionCode() < versionCode) {
            shouldShow = true
        }
        // A dialog already showing is kept while the update still applies and dismissed once it no
        // longer does; a new one is created only when none is showing.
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
            val findViewById = rateFeedbackDialog.findViewById<View>(io.nekohasekai.sfa.R.id.action_cancel_btn)
            val findViewById2 =
                rateFeedbackDialog.findViewById<View>(io.nekohasekai.sfa.R.id.action_ok_btn)
            if (findViewById != null) {
                findViewById.setOnClickListener(DialogClickListener(rateFeedbackDialog, 0))
            }
            if (findViewById2 != null) {
                findViewById2.setOnClickListener(DialogClickListener(rateFeedbackDialog, 1))
            }
            rateFeedbackDialog.show()
            suggestUpdateDialog = rateFeedbackDialog
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
