package io.nekohasekai.sfa.bg

import android.os.Binder
import androidx.lifecycle.MutableLiveData
import io.nekohasekai.sfa.constant.Status

/**
 * What VPNService hands to a client that binds to it: the service's status and the callbacks
 * that hear its alerts. No screen of this app binds to it, so the list stays empty here.
 */
class ServiceBinder(private val status: MutableLiveData<Status>) : Binder() {

    interface Callback {
        fun onServiceAlert(type: Int, message: String?)
    }

    private val callbacks = ArrayList<Callback>()

    /**
     * Runs work on each callback in list order; with none, it does nothing.
     */
    fun broadcast(work: (Callback) -> Unit) {
        callbacks.forEach(work)
    }

    fun close() {
        // Drops every callback; a later broadcast reaches none.
        callbacks.clear()
    }
}
