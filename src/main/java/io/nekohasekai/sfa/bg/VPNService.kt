package io.nekohasekai.sfa.bg

import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.TunOptions

/**
 * The Android VPN service that runs the box: BoxService does the work, and this class opens the
 * TUN device that the engine asks for.
 */
class VPNService : VpnService(), PlatformInterface {

    private val service = BoxService(this, this)

    /** The engine here asks for no system HTTP proxy, so both stay false. */
    var systemProxyAvailable = false
    var systemProxyEnabled = false

    override fun onCreate() {
        super.onCreate()
        service.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) =
        service.onStartCommand()

    /**
     * The system binds with the VpnService action; anything else gets the box service's binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        // The system binds with VpnService's own action and must get the platform binder.
        if (intent.action == SERVICE_INTERFACE) {
            return super.onBind(intent)
        }
        return service.onBind()
    }

    override fun onDestroy() {
        // The box is stopped before the platform service is torn down.
        service.onDestroy()
        super.onDestroy()
    }

    override fun onRevoke() {
        service.onRevoke()
    }

    /**
     * Builds the tunnel from the config's tun inbound and keeps its descriptor in BoxService,
     * which closes it on stop.
     */
    override fun openTun(options: TunOptions): Int {
        val builder = Builder()
            .setMtu(options.mtu)
            .addAddress(options.inet4Address, options.inet4Prefix)
        if (options.autoRoute) {
            // Sends all IPv4 traffic into the tunnel; only an IPv4 address is set here.
            builder.addRoute("0.0.0.0", 0)
        }
        DefaultNetworkMonitor.defaultNetwork?.let {
            // Tells the system which network carries the tunnel's traffic; with none known, the
            // system chooses.
            builder.setUnderlyingNetworks(arrayOf(it))
        }
        val pfd = builder.establish()
            ?: throw Exception("android: the application is not prepared or is revoked")
        service.fileDescriptor = pfd
        // Only the raw number goes to the engine; pfd itself stays held by BoxService.
        return pfd.fd
    }
}
