package ed

import android.widget.CompoundButton
import app.settings.AdStorage

/**
 * AdvActivity's "proxy this app" switch: stores key_test_proxy_self, which makes the test node
 * send this app through the VPN too (its proxySelf, see ConnectionManager.currentServer).
 */
class ProxySwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Stored on every change, including setChecked calls from code, since those also fire this
        // listener.
        AdStorage.putBoolean("key_test_proxy_self", isChecked)
    }
}
