package io.nekohasekai.sfa.bg

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import io.nekohasekai.sfa.Application

/**
 * Follows the system's default network while the box runs; VPNService gives it to the tunnel as
 * the network underneath.
 */
object DefaultNetworkMonitor {

    var defaultNetwork: Network? = null
    /**
     * Guards both start and stop, so unregister is only called for a registered callback.
     */
    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            defaultNetwork = network
        }

        override fun onLost(network: Network) {
            // Cleared only when the lost network is the one held; losing another network keeps it.
            if (defaultNetwork == network) defaultNetwork = null
        }
    }

    /**
     * A start while it already runs keeps the one registration: a callback cannot be registered
     * twice.
     */
    fun start() {
        if (registered || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        // Seeded from the active network, so openTun has a value before the first onAvailable
        // arrives.
        defaultNetwork = Application.connectivity.activeNetwork
        Application.connectivity.registerDefaultNetworkCallback(callback)
        registered = true
    }

    fun stop() {
        if (!registered) return
        Application.connectivity.unregisterNetworkCallback(callback)
        registered = false
        defaultNetwork = null
    }
}
