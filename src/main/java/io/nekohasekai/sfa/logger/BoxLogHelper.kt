package io.nekohasekai.sfa.logger

import app.utils.AppContext
import java.io.File

/**
 * The engine's log file: a box config names its log output "box.log", which is pointed at this
 * file in the app's cache before the engine starts.
 */
object BoxLogHelper {

    fun getBoxLogCachePath(): String {
        // The system may clear cache files, so the log can vanish between runs.
        return File(AppContext.getApplication().cacheDir, "box.log").path
    }

    /**
     * Deletes the log of the previous connection, so the file holds only the current one.
     */
    fun clearLastBoxLog() {
        // A missing file is no error; delete just returns false.
        File(getBoxLogCachePath()).delete()
    }
}
