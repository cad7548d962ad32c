package vpn

import app.settings.AdStorage
import com.leaf.and.aleaf.SimpleVpnService
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import java.net.URL

/**
 * Tests SimpleVpnService's connection once its engine has started: a request to the
 * connection-test URL (the setting key_box_test_url, else a public check URL) that answers with
 * a 2xx status broadcasts "mud_test_success", anything else "mud_test_failed" with the reason.
 */
class NetworkCheckJob(private val service: SimpleVpnService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only a missing setting falls back to the public URL; a stored empty string is used as it
        // is and fails the test.
        val url = AdStorage.getString("key_box_test_url") ?: "https://www.google.com/generate_204"
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Connect and read each wait at most 10 s, so a dead tunnel reports failure instead of
            // hanging.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val code = connection.responseCode
            connection.disconnect()
            // The whole 2xx range passes: generate_204 answers 204, and a custom URL may answer
            // 200.
            if (code in 200..299) {
                service.broadcastState("mud_test_success", "conn success")
            } else {
                service.broadcastState("mud_test_failed", "status code $code")
            }
        } catch (e: Exception) {
            service.broadcastState("mud_test_failed", e.toString())
        }
    }
}
