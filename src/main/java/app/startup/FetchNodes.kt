package app.startup

import android.os.Handler
import android.os.Looper
import app.util.NodeCallback
import session.AppSession

/**
 * The nodes of the named location, from the server list that the app loaded; the callback hears
 * them on the main thread (none when the location has none or is not in the list).
 */
fun fetchNodes(locationName: String?, nodeType: Int, callback: NodeCallback) {
    val session = AppSession.getInstance()
    // Free locations are searched first, then VIP ones, then the current location. The first match
    // on both name and type wins.
    val location = (session.freeLocations + session.vipLocations + listOfNotNull(session.currentLocation))
        .firstOrNull { it.locationName == locationName && it.nodeType == nodeType }
    // The result is always posted, even from the main thread, so the callback never runs inside
    // this call.
    Handler(Looper.getMainLooper()).post { callback.onResult(location?.nodes ?: emptyList()) }
}
