package app.ads.load

import adqueue.AdRequestQueue
import android.content.ContextWrapper
import adlisteners.AdEventListener
import admanager.AdManager
import app.ads.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 超时广告加载
 * @param queue 广告加载队列
 * @param context 上下文
 * @param adRequest 广告请求
 * @param timeOut 超时时间
 * @param listener 广告监听器
 */
suspend fun loadAdFlowCoroutine(queue: AdRequestQueue,
                                context: ContextWrapper,
                                adRequest : AdRequest?,
                                timeOut : Long,
                                listener: AdEventListener) {
    withContext(Dispatchers.Default) {
        // The load starts on Main, so the loader and its callbacks run on the main thread.
        val result = withContext(Dispatchers.Main) {
            timeoutLoadCoroutine(adRequest,timeOut,queue,context)
        }
        withContext(Dispatchers.Main) {
            // The listener is also called on Main, after the load, even on timeout or failure.
            handleLoadResult(result,listener,adRequest)
        }
    }
}

/** Starts [loadAdFlowCoroutine] from Java (AdManager.loadWithTimeout). */
fun launchLoadAdFlow(queue: AdRequestQueue, context: ContextWrapper, adRequest: AdRequest?, timeOut: Long, listener: AdEventListener): Job =
    CoroutineScope(Dispatchers.Main).launch { loadAdFlowCoroutine(queue, context, adRequest, timeOut, listener) }

/** Tells the flow's listener how the load ended: the ad, or no fill (also on timeout). */
fun handleLoadResult(result: LoadResult, listener: AdEventListener, adRequest: AdRequest?) {
    val ad = result.adObject
    if (result.success && ad != null) {
        listener.onLoaded(ad, false)
    } else {
        listener.onLoadFailed(AdManager.NO_FILL)
    }
}
