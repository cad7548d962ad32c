package app.startup

import com.alibaba.fastjson.JSON
import com.mirarex.vpn.allconnect.bean.InitResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logreport.FeedbackReporter
import network.HttpClients
import okhttp3.Request

/**
 * Loads the start-up data from the app server, then hands it to ServerLoader on the main thread;
 * a failed load hands on an empty response instead.
 */
class FetchCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The call blocks, so it runs on the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(HttpClients.apiBaseUrl() + "/api/init").build()
                HttpClients.initClient.newCall(request).execute().use {
                    // A non-2xx reply, like a thrown exception, gives null.
                    if (it.isSuccessful) JSON.parseObject(it.body!!.string(), InitResponse::class.java) else null
                }
            } catch (e: Exception) {
                FeedbackReporter.addLogLine("dmm load failed: $e")
                null
            }
        }
        // A parsed response goes to LoadCoroutine on the main thread. A failure calls
        // onLoadResult(false) with an empty InitResponse on the coroutine's own context.
        if (response != null) {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, LoadCoroutine(response, null) as suspend CoroutineScope.() -> Unit)
        } else {
            ServerLoader.getInstance().onLoadResult(false, InitResponse())
        }
    }
}
