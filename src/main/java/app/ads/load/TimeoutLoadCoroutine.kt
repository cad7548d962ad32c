package app.ads.load

import adqueue.AdRequestQueue
import android.content.ContextWrapper
import app.ads.AdRequest
import kotlinx.coroutines.withTimeout

/**
 * 超时广告加载
 * @param adRequest 广告请求
 * @param timeOut 超时时间
 * @param queue 广告加载队列
 * @param context 上下文
 */
suspend fun timeoutLoadCoroutine(adRequest : AdRequest?, timeOut : Long, queue: AdRequestQueue, context : ContextWrapper) : LoadResult = try {
    if (adRequest != null) {
        // On expiry withTimeout throws TimeoutCancellationException, which the catch below turns
        // into a failed result.
        withTimeout(timeOut) {
            loadAdCoroutine(queue,context, adRequest)
        }
    } else {
        // A null request fails at once without queueing anything.
        LoadResult()
    }
} catch (e: Exception) {
    e.printStackTrace()
    LoadResult()
}
