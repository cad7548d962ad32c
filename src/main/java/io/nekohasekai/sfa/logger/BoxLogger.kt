package io.nekohasekai.sfa.logger

import android.util.Log

/**
 * The box service's own log lines, to logcat.
 */
object BoxLogger {
    private const val TAG = "BoxService"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    /**
     * No build check is made, so debug lines reach logcat in every build.
     */
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
