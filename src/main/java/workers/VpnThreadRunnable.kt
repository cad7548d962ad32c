package workers

import com.leaf.and.aleaf.SimpleVpnService

/**
 * SimpleVpnService's worker threads. Kind 4 serves the engine's socket-protect port
 * (startProxyServer). Kind 3 waits for the engine that startVpn starts: once it runs, the
 * service is marked running and "mud_started" is broadcast; a start that has not come up within
 * 10 s, or is stopped meanwhile, is left (a failed start reports itself).
 */
class VpnThreadRunnable(private val service: SimpleVpnService, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> SimpleVpnService.startProxyServer(service)
            3 -> {
                var waited = 0
                // Polls every 100 ms, at most 100 times before the 10 s limit; a cleared started
                // flag ends the wait early.
                while (service.started.get() && !service.isLeafActive() && waited < 10_000) {
                    Thread.sleep(100)
                    waited += 100
                }
                // Rechecked because the loop also ends on timeout or stop; only a live engine is
                // marked and reported as started.
                if (service.started.get() && service.isLeafActive()) {
                    service.running.set(true)
                    service.broadcastState("mud_started", "")
                }
            }
        }
    }
}
