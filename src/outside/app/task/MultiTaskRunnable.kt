/*
 * Runs one of many unrelated tasks chosen by kind, where running carries the task's payload and
 * target is the object it works on. Most kinds cast both and make a single call. Kinds 7 and 11
 * act as workers that keep replacing running with the next task pulled from a BoundedDispatcher or
 * a SequentialExecutor queue until none is left. Kind 0 delivers a finished future's value or
 * failure to a callback, and toString describes kinds 0 and 11. The secondary constructors fix the
 * kind or supply a payload, and they discard their extra view or flag arguments.
 */
package app.task

import access.FailureAccess
import app.ads.scar.ScarAdLoaderFactory
import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.StrictMode
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.yandex.div.core.view2.divs.widgets.DivSliderView
import concurrent.SequentialExecutor
import config.DrawStateConfig
import context.EmptyContext
import dispatching.BoundedDispatcher
import dispatching.DispatchSupport
import divs.PageSizeListener
import divs.SliderBinder
import drawing.FirstDrawListener
import events.EventPoster
import events.PostQueue
import executors.ExecutorThreadFactory
import helpers.Helpers
import ignite.IgniteAuthenticationComponent
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import jobs.Job
import jobs.JobRunner
import listeners.SignalsListener
import logging.LogUtil
import model.ServiceVersion
import org.json.JSONObject
import pager.PagerSizeTracker
import renderer.RenderTarget
import reporting.ErrorCode
import reporting.ErrorReporter
import runtime.EventSink
import runtime.ExceptionHandling
import runtime.PendingEvent
import signals.SignalsResult
import text.ToStringHelper
import threading.MainThread
import tooltip.TooltipHolder
import util.ThreadChecks
import video.VideoRenderer

/**
 * running is mutable because the worker kinds overwrite it with each task they take, and kind 11's
 * toString shows it while a task runs.
 */
class MultiTaskRunnable(val kind: Int, var running: Any?, val target: Any?) : Runnable {

    constructor(view: View?, running: Any?, target: Any?, kind: Int) : this(kind, running, target)

    constructor(target: Any?, running: Any?, flag: Boolean, kind: Int) : this(kind, running, target)

    /**
     * Kind 11 starts with no task; drainQueue fills running from the executor's queue.
     */
    constructor(executor: SequentialExecutor) : this(11, null, executor)

    /**
     * Each poster-backed runnable owns a fresh PostQueue, and each run of kind 14 takes exactly
     * one post from it.
     */
    constructor(poster: EventPoster) : this(14, PostQueue(), poster)

    override fun run() {
        when (kind) {
            0 -> {
                val future = running as ObservableFuture
                // The fast path applies only to futures that also implement FailureAccess; all
                // other futures go through Helpers.getDone.
                val isFailureAccess = future is FailureAccess
                val callback = target as FutureCallback
                if (isFailureAccess) {
                    val base = future as BaseFuture
                    // Fast path: a trusted future that already holds a failure.
                    var failure: Throwable? = null
                    // A TrustedFuture whose stored value is a Failure yields its exception
                    // directly, without calling getDone.
                    if (base is TrustedFuture) {
                        val value = base.value
                        if (value is Failure) {
                            failure = value.exception
                        }
                    }
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }

                val value: Any?
                try {
                    // An ExecutionException is unwrapped to its cause, while RuntimeExceptions and
                    // Errors reach onFailure unchanged.
                    value = Helpers.getDone(future)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }

                // onSuccess sits outside the try, so anything it throws escapes run() instead of
                // being reported through onFailure.
                callback.onSuccess(value)
            }

            1 -> {
                val sink = target as EventSink
                sink.deliver(running as PendingEvent)
            }

            2 -> {
                val factory = target as ScarAdLoaderFactory
                factory.ad.show(running as Activity)
            }

            3 -> {
                val renderer = target as VideoRenderer
                // prepare runs before the handler is read. If the handler is still null, the
                // surface texture is dropped and no message is sent. Kinds 4 and 5 do the same
                // with a SurfaceHolder and a RenderTarget under their own message codes.
                VideoRenderer.prepare(renderer)
                if (VideoRenderer.getHandler(renderer) != null) {
                    VideoRenderer.getHandler(renderer).obtainMessage(111, running as SurfaceTexture).sendToTarget()
                }
            }

            4 -> {
                val renderer = target as VideoRenderer
                VideoRenderer.prepare(renderer)
                if (VideoRenderer.getHandler(renderer) != null) {
                    VideoRenderer.getHandler(renderer).obtainMessage(110, running as SurfaceHolder).sendToTarget()
                }
            }

            5 -> {
                val renderer = target as VideoRenderer
                VideoRenderer.prepare(renderer)
                if (VideoRenderer.getHandler(renderer) != null) {
                    VideoRenderer.getHandler(renderer).obtainMessage(107, running as RenderTarget).sendToTarget()
                }
            }

            6 -> {
                val slider = running as DivSliderView
                // Ticks overlap when the widest tick drawable times the value range exceeds the
                // slider width, and a missing drawable counts as 0 wide. Example: with min 0, max
                // 10 and a widest tick of 12 px the product is 120, so a slider 100 px wide
                // reports the error and one 150 px wide does not.
                if (slider.activeTickMarkDrawable != null || slider.inactiveTickMarkDrawable != null) {
                    val range = slider.maxValue - slider.minValue
                    val activeTickMarkDrawable = slider.activeTickMarkDrawable
                    val activeWidth = activeTickMarkDrawable?.intrinsicWidth ?: 0
                    val inactiveTickMarkDrawable = slider.inactiveTickMarkDrawable
                    if (Math.max(activeWidth, inactiveTickMarkDrawable?.intrinsicWidth ?: 0) * range > slider.width) {
                        // Report the overlap once per error collector.
                        val binder = target as SliderBinder
                        val errorCollector = binder.errorCollector
                        if (errorCollector != null) {
                            var exists = false
                            // Duplicates are found by message text, so the error is added, and
                            // notifyChanged called, only while no equal message is already in the
                            // list.
                            for (error in errorCollector.errors) {
                                if (error.message == "Slider ticks overlap each other.") {
                                    exists = true
                                    break
                                }
                            }
                            if (!exists) {
                                val collector = binder.errorCollector
                                if (collector != null) {
                                    collector.errors.add(Throwable("Slider ticks overlap each other."))
                                    collector.notifyChanged()
                                }
                            }
                        }
                    }
                }
            }

            7 -> {
                val dispatcher = target as BoundedDispatcher
                try {
                    // i is never reset, so after the 16th task the dispatcher is asked after every
                    // task, not every 16th. A task's throwable goes to ExceptionHandling, so one
                    // failing task does not end the loop; the loop stops when obtainNextTask
                    // returns null.
                    var i = 0
                    while (true) {
                        try {
                            (running as Runnable).run()
                        } catch (t: Throwable) {
                            ExceptionHandling.handleException(EmptyContext.INSTANCE, t)
                        }
                        val next = dispatcher.obtainNextTask() ?: return
                        running = next
                        // After 16 tasks in a row, hand the worker back to the dispatcher if it asks for it.
                        if (++i >= 16 && DispatchSupport.isDispatchNeeded(dispatcher.delegate, dispatcher)) {
                            // running already holds the next task here, so the re-dispatched run
                            // starts with it and the task is not lost.
                            DispatchSupport.dispatch(dispatcher.delegate, dispatcher, this)
                            return
                        }
                    }
                } catch (t: Throwable) {
                    // Only a throwable escaping the loop itself, from obtainNextTask or dispatch,
                    // reaches this point. The running-worker count is decremented under workerLock
                    // before rethrowing, and normal returns leave the count unchanged.
                    synchronized(dispatcher.workerLock) {
                        BoundedDispatcher.runningWorkersUpdater.decrementAndGet(dispatcher)
                    }
                    throw t
                }
            }

            8 -> {
                val factory = target as ExecutorThreadFactory
                if (factory.preventNetworkOperations) {
                    // With network detection and penaltyDeath set, any network access on this
                    // thread kills the process.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork()
                            .penaltyDeath().build()
                    )
                }
                try {
                    (running as Runnable).run()
                } catch (t: Throwable) {
                    // The task's throwable is swallowed. It is logged only if the GlideExecutor
                    // tag is loggable at level 6, which is Log.ERROR.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                    }
                }
            }

            9 -> {
                val tracker = running as PagerSizeTracker
                val viewPager = tracker.viewPager
                // Horizontal pagers report their width and vertical ones their height. The
                // listener gets the size before lastSize is updated, so the previous value is
                // still stored during the call.
                val size =
                    if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) viewPager.width else viewPager.height
                (target as PageSizeListener).invoke(size)
                tracker.lastSize = size
            }

            10 -> {
                val result = target as SignalsResult
                val signals = result.signals as HashMap<*, *>
                val size = signals.size
                val listener = running as SignalsListener
                // A non-empty map is sent as its JSON text. An empty map counts as success with an
                // empty string, unless an error message was recorded, in which case that message
                // goes to the failure callback.
                if (size > 0) {
                    listener.onSignalsCollected(JSONObject(signals).toString())
                } else {
                    val errorMessage = result.errorMessage as String?
                    if (errorMessage == null) {
                        listener.onSignalsCollected("")
                    } else {
                        listener.onSignalsCollectionFailed(errorMessage)
                    }
                }
            }

            11 -> {
                try {
                    // Task RuntimeExceptions are logged inside drainQueue, so only an Error
                    // reaches here. It sets the executor back to state 1, shown as IDLE, before
                    // rethrowing.
                    drainQueue()
                } catch (t: Error) {
                    val executor = target as SequentialExecutor
                    synchronized(executor.queue) {
                        executor.state = 1
                    }
                    throw t
                }
            }

            12 -> {
                val drawConfig = DrawStateConfig.getInstance()
                ThreadChecks.verify()
                drawConfig.firstFrameDrawn.set(true)
                val listener = target as FirstDrawListener
                listener.state.drawn = true
                val view = listener.view
                // The listener unregistered is running, while the view comes from target; pending
                // callbacks are cleared last, after drawn is set.
                view.viewTreeObserver.removeOnDrawListener(running as FirstDrawListener)
                listener.state.pendingCallbacks.clear()
            }

            13 -> {
                val runner = target as JobRunner
                runner.queue.enqueue(running as Job)
            }

            14 -> {
                // Throws when the queue is empty, so each run needs one post queued before it.
                val pendingPost = (running as PostQueue).poll()
                    ?: throw IllegalStateException("No pending post available")
                (target as EventPoster).deliver(pendingPost)
            }

            else -> {
                val component = target as IgniteAuthenticationComponent
                // Falls back to ServiceVersion("", false) when the service is not connected, or
                // when reading or parsing the version throws; in that case the failure is reported
                // and logged first.
                component.serviceVersion = run resolve@{
                    if (component.isServiceConnected()) {
                        try {
                            val versionJson = component.service.version()
                            return@resolve com.bumptech.glide.c.a(JSONObject(versionJson))
                        } catch (e: Exception) {
                            ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e)
                            LogUtil.logFormatted(
                                "%s: resolveIgniteServiceVersion : unable to resolve version : %s",
                                "IgniteAuthenticationComponent",
                                e.toString()
                            )
                        }
                    }
                    ServiceVersion("", false)
                }
                // running must be a TooltipHolder usable as a Runnable. It is posted to the main
                // handler after serviceVersion is set, whatever the outcome.
                MainThread.handler.post(running as TooltipHolder)
            }
        }
    }

    // Runs queued tasks until the queue is empty; only one worker may drain at a time.
    fun drainQueue() {
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val executor = target as SequentialExecutor
                synchronized(executor.queue) {
                    // Only the first pass claims the executor. If state is already 4 (RUNNING),
                    // another worker is draining and this one returns at once; otherwise it counts
                    // the run and sets state 4.
                    if (!hasSetRunning) {
                        if (executor.state == 4) {
                            return
                        }
                        executor.workerRunCount += 1L
                        executor.state = 4
                        hasSetRunning = true
                    }
                    // Polling, and the switch to state 1 on an empty queue, happen under the same
                    // queue lock as the claim.
                    running = executor.queue.poll()
                    if (running == null) {
                        executor.state = 1
                        return
                    }
                }

                // Thread.interrupted() clears the interrupt flag before each task, so one task's
                // interrupt does not carry into the next. The flags are ORed together and the
                // interrupt is restored in the outer finally.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    (running as Runnable).run()
                } catch (e: RuntimeException) {
                    // Only RuntimeExceptions are logged and skipped; an Error leaves drainQueue
                    // and is handled by kind 11 in run().
                    SequentialExecutor.logger.log(
                        Level.SEVERE, "Exception while executing runnable " + running, e
                    )
                } finally {
                    // Clearing running makes toString fall back to the executor state between
                    // tasks.
                    running = null
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> {
                // Builds a ToStringHelper named after this class, then appends a PostQueue node
                // carrying the callback after the helper's tail and moves the tail to that node.
                val helper = ToStringHelper(MultiTaskRunnable::class.java.simpleName)
                val node = PostQueue()
                (helper.tail as PostQueue).next = node
                helper.tail = node
                node.value = target as FutureCallback
                helper.toString()
            }

            11 -> {
                // Shows the running task if there is one; otherwise it shows the executor state,
                // where 1 to 4 map to names and any other value prints null.
                val current = running as Runnable?
                if (current != null) {
                    "SequentialExecutorWorker{running=" + current + "}"
                } else {
                    "SequentialExecutorWorker{state=" + when ((target as SequentialExecutor).state) {
                        1 -> "IDLE"
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        else -> "null"
                    } + "}"
                }
            }

            else -> super.toString()
        }
    }
}
