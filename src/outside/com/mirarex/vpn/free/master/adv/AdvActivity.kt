package com.mirarex.vpn.free.master.adv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import bd.BaseActivity
import com.google.android.material.datepicker.p_2
import com.google.android.material.search.e_2
import com.google.android.play.core.appupdate.d_2
import con.hotspot.vpn.free.master.R
import ed.ProxySwitchListener
import fd.ConnectionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rd.SpHelper
import sc.CloseClickListener
import sc.InitClickListener
import se.ActivityAdvBinding
import xc.VpnManager
import yc.UiState
import yc.VpnController

class AdvActivity : BaseActivity(R.layout.activity_adv) {

    companion object {
        private const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityAdvBinding

    var adType = "int"
    private val intAdKey = "YOUR_INT_AD_UNIT_ID"
    private val advAdKey = "YOUR_ADV_NAV_AD_UNIT_ID"

    private val defaultVConfig = "vmess://eyJhZGQiOiIxNzIuMTExLjM4LjIwMyIsImFpZCI6IjAiLCJhbHBuIjoiIiwiZnAiOiIiLCJob3N0IjoiZ29vZ2xlLmNvbSIsImlkIjoiMWZkODRlZjQtNmM5Zi00OWZkLWJmYzYtMmVlY2NjY2YxMGQwIiwibmV0IjoidGNwIiwicGF0aCI6IiIsInBvcnQiOiIxMDA4MSIsInBzIjoiQWxpZW4iLCJzY3kiOiJhdXRvIiwic25pIjoiIiwidGxzIjoiIiwidHlwZSI6Imh0dHAiLCJ2IjoiMiJ9"

    /**
     * This is a field initializer, so the launcher is registered during construction, before the
     * activity is started, as the result API requires.
     */
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onVpnPermissionResult(it.resultCode) }

    /**
     * On RESULT_OK, a non-blank config is saved and the connection starts. Any other code stops
     * the controller and shows a toast.
     */
    fun onVpnPermissionResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val config = binding.etVConfig.text?.trim().toString()
            if (config.isBlank()) {
                Toast.makeText(this, "please input config", Toast.LENGTH_LONG).show()
            } else {
                appendLog("start connecting...please wait")
                // The button stays disabled until a state event re-enables it through
                // updateConnectButton.
                binding.btnStartConn.isEnabled = false
                SpHelper.putString("key_test_v_config", config)
                val bean = VpnManager.instance().currentServer()
                VpnController.start(
                    VpnManager.instance().toConfig(bean)
                )
            }
        } else {
            d_2.P("conn frg cancel vpn permission...")
            VpnController.stop()
            Toast.makeText(this, "You need grant vpn permission", Toast.LENGTH_LONG).show()
        }
    }

    fun appendLog(log: String?) {
        binding.tvRequestLog.append("$log\n")
        // Scrolls to the bottom so the newest log line stays visible.
        binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
    }

    fun updateConnectButton() {
        when (VpnController.getState()) {
            UiState.SELECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Selecting"
            }
            UiState.LOADING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Loading"
            }
            UiState.DISCONNECTED -> {
                binding.btnStartConn.isEnabled = true
                binding.btnStartConn.text = "Start Connect"
            }
            // This branch also runs from onResume, so each resume while connected appends the line
            // again.
            UiState.CONNECTED -> {
                appendLog("connected, can start test...")
                binding.btnStartConn.isEnabled = true
                binding.btnStartConn.text = "Connected"
            }
            UiState.CONNECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Connecting"
            }
            UiState.DISCONNECTING -> {
                binding.btnStartConn.isEnabled = false
                binding.btnStartConn.text = "Disconnecting"
            }
            else -> {
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees it during its own setup.
        setAutoResumeEnabled(false)
        super.onCreate(savedInstanceState)
        binding = ActivityAdvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnClose.setOnClickListener(CloseClickListener(this, 2))

        binding.btnStartConn.setOnClickListener(p_2(this, 3))

        binding.btnStartRequest.setOnClickListener(e_2(this, 3))

        binding.btnStartInit.setOnClickListener(InitClickListener(this, 1))

        binding.switchProxySelf.isChecked =
            SpHelper.getBoolean("key_test_proxy_self", false)
        binding.switchProxySelf.setOnCheckedChangeListener(ProxySwitchListener(1))

        // The watcher is attached before setText, so the loaded or default config is written
        // straight back to "key_test_v_config".
        binding.etVConfig.addTextChangedListener(VConfigWatcher())
        var vConfig = SpHelper.getString("key_test_v_config", "")
        // Falls back to the built-in config when nothing, or only whitespace, was saved.
        if (vConfig.isBlank()) {
            vConfig = defaultVConfig
        }
        binding.etVConfig.setText(vConfig)

        // This pref is overwritten on every create, so line 181 always reads defaultVConfig, not
        // an earlier user entry.
        SpHelper.putString("key_test_ads_key_config", defaultVConfig)
        SpHelper.putString(
            "pref_current_connect_mode_key_2404",
            "DHProxy"
        )

        // The watcher is attached first, so every later setText on this field (lines 182, 195 and
        // 203) is persisted to "key_test_ads_key_config".
        binding.etAdsKey.addTextChangedListener(AdsKeyWatcher())
        val adsKey = SpHelper.getString("key_test_ads_key_config", "")
        binding.etAdsKey.setText(adsKey)

        binding.adTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Position 0 maps to "int" and every other position maps to "adv_nav".
                adType = if (position == 0) {
                    "int"
                } else {
                    "adv_nav"
                }
                val key =
                    if (position == DEFAULT_INT) intAdKey else advAdKey
                binding.etAdsKey.setText(key)
                d_2.P("ad type = $adType")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The selection callback may run later, so the next line sets the int key right away
        // rather than waiting for it.
        binding.adTypeSpinner.setSelection(0)
        binding.etAdsKey.setText(intAdKey)

        // Paired with the unregister in onDestroy. Registering again without that would make
        // EventBus throw.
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
    fun onStateChange(event: ConnectionEvent) {
        when (event.code) {
            // Only code 4 refreshes the button. Other codes are ignored.
            4 -> {
                // In the background the refresh is skipped. onResume calls updateConnectButton,
                // which brings the button up to date.
                if (isInForeground()) {
                    updateConnectButton()
                }
            }
        }
    }

    class VConfigWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable leaves the stored value unchanged.
            s ?: return
            SpHelper.putString(
                "key_test_v_config",
                s.trim().toString()
            )
        }
    }

    class AdsKeyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable leaves the stored key unchanged. Otherwise the trimmed text replaces
            // it on every edit.
            s ?: return
            SpHelper.putString(
                "key_test_ads_key_config",
                s.trim().toString()
            )
        }
    }
}
