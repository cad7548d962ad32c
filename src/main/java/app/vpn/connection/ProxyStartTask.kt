/*
 * Builds the Intent for ProxyService from one attempt's server address, port, mode, key and DNS,
 * starts the service through the manager's context, then marks the manager's connect as started.
 */
package app.vpn.connection

import android.content.Intent
import app.settings.AdStorage
import com.free.connect.ProxyService

/**
 * Starts the uproxy engine's VPN service with the server, mode, key and DNS of one attempt.
 */
class ProxyStartTask(
    private val manager: ConnectionManager,
    private val address: String?,
    private val port: String,
    private val mode: Int,
    private val key: String?,
    private val dns: String,
) : Runnable {

    override fun run() {
        // The debug-log extra comes from stored settings and is false until it is set.
        val intent = Intent(manager.context, ProxyService::class.java)
            .putExtra(ProxyService.KEY_SERVER_IP, address)
            .putExtra(ProxyService.KEY_SERVER_PORT, port)
            .putExtra(ProxyService.KEY_SERVER_MODE, mode)
            .putExtra(ProxyService.KEY_PROTOCOL_CTRL, key)
            .putExtra(ProxyService.KEY_VPN_DNS, dns)
            .putExtra(ProxyService.KEY_SHOW_LOG, AdStorage.getBoolean("key_show_debug_log_2455", false))
        // connectStarted is set only after startService returns; if the call throws, the flag is
        // not set.
        manager.context.startService(intent)
        manager.connectStarted = true
    }
}
