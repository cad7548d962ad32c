package logreport

import kotlinx.coroutines.delay

internal object LogFlushLoop {

    // Writes the buffered log lines to disk once per second, forever.
    suspend fun run() {
        // The one-second delay runs before each flush, so the first write happens after one
        // second.
        while (true) {
            delay(1000L)
            FeedbackReporter.flushPendingLogs()
        }
    }
}
