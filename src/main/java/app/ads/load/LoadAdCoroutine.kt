/*
 * Suspends until an AdLoader reports back through its listener, and keeps that loader in the
 * queue's loader list.
 */
package app.ads.load

import adqueue.AdRequestQueue
import android.content.ContextWrapper
import adloader.AdLoader
import app.ads.AdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 等待广告加载完成
 * @param queue 广告加载队列
 * @param context 上下文
 * @param adRequest 广告请求
 */
suspend fun loadAdCoroutine(queue: AdRequestQueue, context : ContextWrapper, adRequest: AdRequest): LoadResult {
    return suspendCancellableCoroutine { continuation ->
        queue.loaders.add(AdLoader(context, adRequest).apply {
            // The listener is attached before load() so that even an immediate callback reaches
            // the continuation.
            listener = ContinuationAdListener(continuation)
            load()
        })
    }
}
