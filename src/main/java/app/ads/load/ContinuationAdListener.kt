/*
 * Turns ad-loader callbacks and Play services task completion into the result of one suspended
 * coroutine. A failed load resumes with an empty LoadResult. A successful load stores the update
 * flag on the ad and resumes with it. A finished task resumes with its exception, its cancellation
 * or its result.
 */
package app.ads.load

import ads.AdBase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import adlisteners.AdEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * 协程的广告监听器
 */
class ContinuationAdListener(private val continuation: CancellableContinuation<LoadResult>) : AdEventListener, OnCompleteListener<LoadResult> {
    override fun onLoadFailed(errorCode: Int) {
        // Only an active continuation is resumed, so a callback that arrives after timeout,
        // cancellation or an earlier callback is ignored.
        if (continuation.isActive) {
            continuation.resume(LoadResult())
        }
    }

    override fun onLoaded(adObject: AdBase, update: Boolean) {
        if (continuation.isActive) {
            adObject.update = update
            continuation.resume(LoadResult(true, adObject))
        }
    }

    override fun onAdClicked() {
    }

    override fun onShow() {
    }

    override fun onComplete(task: Task<LoadResult>) {
        task.exception?.let {
            continuation.resumeWithException(it)
        } ?: run {
            if (task.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        }
    }
}
