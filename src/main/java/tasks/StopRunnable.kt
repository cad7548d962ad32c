package tasks

import com.leaf.and.aleaf.SimpleVpnService

/**
 * Stops SimpleVpnService's engine and the service off the main thread.
 */
class StopRunnable(private val service: SimpleVpnService) : Runnable {
    override fun run() {
        // Runs on whichever thread executes this runnable; nothing here switches threads.
        SimpleVpnService.shutdown(service)
    }
}
