/*
 * Manual test screen for the VPN connection and for ads: the user edits a connection config and an
 * ad key, then uses buttons to connect, load an ad and show it, with progress appended to a
 * scrolling log. Both text fields are persisted to AdStorage by their watchers on every change,
 * including programmatic setText calls. Button state follows ConnectionManager's global state,
 * refreshed on resume and on EventBus events of type 4. Connecting needs the VPN permission first,
 * and showing expects an ad already loaded by startInit.
 */
package com.mirarex.vpn.free.master.adv

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import admanager.AdManager
import adlisteners.AdEventListener
import adlisteners.FullScreenListener
import app.settings.AdStorage
import app.vpn.connection.ConnectionManager
import app.vpn.connection.ConnectionState
import com.mirarex.vpn.allconnect.event.AppEvent
import com.mirarex.vpn.base.BaseActivity
import con.hotspot.vpn.free.master.R
import ed.ProxySwitchListener
import listeners.ToolbarNavigationListener
import logreport.FeedbackReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.ActivityAdvBinding

class AdvActivity : BaseActivity(R.layout.activity_adv) {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Assigned in onCreate; every method that touches the UI must run after that.
     */
    lateinit var binding: ActivityAdvBinding

    /**
     * Either "int" or "adv_nav", set by the spinner; it is only used in log lines.
     */
    var adType = "int"
    private val intAdKey = "YOUR_INT_AD_UNIT_ID"
    private val advAdKey = "YOUR_ADV_NAV_AD_UNIT_ID"

    /**
     * Fallback for the config field when nothing is stored under key_test_v_config; onCreate also
     * writes it under key_test_ads_key_config.
     */
    private val defaultVConfig = "vmess://eyJhZGQiOiIxNzIuMTExLjM4LjIwMyIsImFpZCI6IjAiLCJhbHBuIjoiIiwiZnAiOiIiLCJob3N0IjoiZ29vZ2xlLmNvbSIsImlkIjoiMWZkODRlZjQtNmM5Zi00OWZkLWJmYzYtMmVlY2NjY2YxMGQwIiwibmV0IjoidGNwIiwicGF0aCI6IiIsInBvcnQiOiIxMDA4MSIsInBzIjoiQWxpZW4iLCJzY3kiOiJhdXRvIiwic25pIjoiIiwidGxzIjoiIiwidHlwZSI6Imh0dHAiLCJ2IjoiMiJ9"

    /**
     * Registered as a field initializer, so it is registered before the activity starts, as the
     * result API requires.
     */
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onVpnPermissionResult(it.resultCode) }

    /**
     * Reached from the permission launcher and directly from startConnect when permission is
     * already held. A blank config only shows a toast and leaves the button enabled.
     */
    fun onVpnPermissionResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val config = binding.etVConfig.text?.trim().toString()
            if (config.isBlank()) {
                Toast.makeText(this, "please input config", Toast.LENGTH_LONG).show()
            } else {
                appendLog("start connecting...please wait")
                // Stays disabled until a state event or onResume runs updateConnectButton.
                binding.btnStartConn.isEnabled = false
                AdStorage.putString("key_test_v_config", config)
                // The started config is built from ConnectionManager's current server; the typed
                // text is only stored just above.
                val bean = ConnectionManager.getInstance().currentServer()
                ConnectionManager.getInstance().start(
                    ConnectionManager.getInstance().toConfig(bean)
                )
            }
        } else {
            // On denial the pending attempt is cancelled through ConnectionManager.
            FeedbackReporter.addLogLine("conn frg cancel vpn permission...")
            ConnectionManager.cancelConnecting()
            Toast.makeText(this, "You need grant vpn permission", Toast.LENGTH_LONG).show()
        }
    }

    fun appendLog(log: String?) {
        binding.tvRequestLog.append("$log\n")
        // Scrolls to the log view's bottom edge so the newest line comes into view.
        binding.scrollView.smoothScrollTo(0, binding.tvRequestLog.bottom)
    }

    fun updateConnectButton() {
        // The button is enabled only in DISABLED and CONNECTED; other unlisted states leave it
        // unchanged. While connected, each call appends another "connected" line.
        when (ConnectionManager.state) {
            ConnectionState.SELECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Selecting"
            }
            ConnectionState.LOADING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Loading"
            }
            ConnectionState.DISABLED -> {
                binding.btnStartConn.isEnabled = true
                binding.btnStartConn.text = "Start Connect"
            }
            ConnectionState.CONNECTED -> {
                appendLog("connected, can start test...")
                binding.btnStartConn.isEnabled = true
                binding.btnStartConn.text = "Connected"
            }
            ConnectionState.CONNECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Connecting"
            }
            ConnectionState.DISCONNECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Disconnecting"
            }
            else -> {
            }
        }
    }

    /** The connect button: a connected test is disconnected, else the VPN permission comes first. */
    fun startConnect() {
        // When connected, a tap disconnects and skips the permission check.
        if (ConnectionManager.state == ConnectionState.CONNECTED) {
            ConnectionManager.disconnect()
            return
        }
        // prepare returns null when the permission is already granted, so the result path runs at
        // once with RESULT_OK.
        val intent = VpnService.prepare(this)
        if (intent != null) vpnPermissionLauncher.launch(intent) else onVpnPermissionResult(Activity.RESULT_OK)
    }

    /** Init: loads an ad of the chosen type through the app's ads and logs how the load ends. */
    fun startInit() {
        appendLog("load $adType ad, key = ${binding.etAdsKey.text}")
        val manager = AdManager.getInstance()
        // Timeout is in milliseconds, e.g. 15 wait seconds gives 15000L. The typed ad key is only
        // logged, not passed to the load.
        manager.loadWithTimeout(manager.config.adWaitSeconds * 1000L, object : AdEventListener {
            override fun onLoadFailed(code: Int) = appendLog("load failed, code = $code")
            override fun onAdClicked() {}
            override fun onShow() = appendLog("ad shown")
        })
    }

    /** Request: shows the loaded ad and logs the outcome. */
    fun startRequest() {
        // Outcome arrives through the listener callbacks, each appended to the log.
        AdManager.getInstance().showAd(this, object : FullScreenListener {
            override fun onAdFailed(errorCode: Int) = appendLog("show failed, code = $errorCode")
            override fun onAdClicked() {}
            override fun onAdClosed() = appendLog("ad closed")
            override fun onAdShowed() = appendLog("ad showed")
        })
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnClose.setOnClickListener(ToolbarNavigationListener(this))

        binding.btnStartConn.setOnClickListener { startConnect() }

        binding.btnStartRequest.setOnClickListener { startRequest() }

        binding.btnStartInit.setOnClickListener { startInit() }

        binding.switchProxySelf.isChecked =
            AdStorage.getBoolean("key_test_proxy_self", false)
        binding.switchProxySelf.setOnCheckedChangeListener(ProxySwitchListener())

        // Attached before setText, so the value loaded below is written straight back to
        // key_test_v_config.
        binding.etVConfig.addTextChangedListener(VConfigWatcher())
        var vConfig = AdStorage.getString("key_test_v_config", "")
        if (vConfig.isBlank()) {
            vConfig = defaultVConfig
        }
        binding.etVConfig.setText(vConfig)

        // Each creation overwrites the stored ads key and sets the connect mode key to "DHProxy".
        AdStorage.putString("key_test_ads_key_config", defaultVConfig)
        AdStorage.putString(
            "pref_current_connect_mode_key_2404",
            "DHProxy"
        )

        binding.etAdsKey.addTextChangedListener(AdsKeyWatcher())
        val adsKey = AdStorage.getString("key_test_ads_key_config", "")
        binding.etAdsKey.setText(adsKey)

        binding.adTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Position 0 maps to "int" with intAdKey, any other to "adv_nav" with advAdKey;
                // DEFAULT_INT is 0, so both checks agree.
                adType = if (position == 0) {
                    "int"
                } else {
                    "adv_nav"
                }
                val key =
                    if (position == DEFAULT_INT) intAdKey else advAdKey
                binding.etAdsKey.setText(key)
                FeedbackReporter.addLogLine("ad type = $adType")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.adTypeSpinner.setSelection(0)
        // Sets the key at once rather than waiting for the spinner callback; the watcher stores
        // it.
        binding.etAdsKey.setText(intAdKey)

        // Paired with unregister in onDestroy; MAIN delivery lets handlers touch views.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        updateConnectButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateChange(event: AppEvent) {
        when (event.type) {
            // Only events of type 4 refresh the button; all others are ignored.
            4 -> {
                // Skipped while not resumed; onResume refreshes the button anyway, so missed
                // events are caught up.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    updateConnectButton()
                }
            }
        }
    }

    /**
     * Stores the trimmed text on every change; a null Editable is skipped. Being nested without
     * inner, it holds no activity reference.
     */
    class VConfigWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            s ?: return
            AdStorage.putString(
                "key_test_v_config",
                s.trim().toString()
            )
        }
    }

    /**
     * Same as VConfigWatcher, but stores under key_test_ads_key_config, which onCreate reads back
     * on the next start.
     */
    class AdsKeyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            s ?: return
            AdStorage.putString(
                "key_test_ads_key_config",
                s.trim().toString()
            )
        }
    }
}
