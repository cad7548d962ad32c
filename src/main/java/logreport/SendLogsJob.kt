/*
 * Runs LogFlushLoop on Dispatchers.IO and suspends until the loop is cancelled.
 */
package logreport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SendLogsJob {

    suspend fun run() {
        withContext(Dispatchers.IO) { LogFlushLoop.run() }
    }
}
