/*
 * Adapts EventBus logging to Android's Log and builds objects for several interfaces, with the
 * constructor's kind choosing what get() returns. log maps each java.util.logging Level to a Log
 * priority through levelToAndroidPriority and writes under the tag EventBus, appending the stack
 * trace when a Throwable is given. c returns a fresh object from createRetryPolicy, and h caps
 * stack traces at 1024 frames.
 */
package app.conn.ui

import android.util.Log
import android.view.View
import org.greenrobot.eventbus.Logger
import org.json.JSONObject
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class ServiceFactory(val kind: Int) : m7.b_2, w2.b_2, Logger, y5.b_2, z5.a_2 {

    companion object {
        @JvmStatic
        fun tenDpToPixels(view: View): Float {
            return com.bumptech.glide.c.U(10, view.resources.displayMetrics)
        }

        @JvmStatic
        fun createRetryPolicy(timeProvider: i6.e): y5.a_2 {
            // The deadline is fixed when the policy is built, 3600000 ms or one hour after the
            // call, so each call to c gets its own deadline.
            val deadline = System.currentTimeMillis() + 3600000L

            return y5.a_2(
                deadline,
                q.l_2(8),
                e0.j_2(true, false, false),
                10.0,
                1.2,
                60
            )
        }

        @JvmStatic
        fun levelToAndroidPriority(level: Level): Int {
            val dispatchLevel = level.intValue()

            // Thresholds follow the standard Level values: below 500 (FINER, FINEST) gives
            // VERBOSE, FINE (500) and CONFIG (700) give DEBUG, INFO (800) gives INFO, WARNING
            // (900) gives WARN and SEVERE (1000) or higher gives ERROR.
            return if (dispatchLevel < 800) {
                if (dispatchLevel < 500) Log.VERBOSE else Log.DEBUG
            } else if (dispatchLevel < 900) {
                Log.INFO
            } else if (dispatchLevel < 1000) {
                Log.WARN
            } else {
                Log.ERROR
            }
        }
    }

    override fun c(timeProvider: i6.e, settingsJson: JSONObject): y5.a_2 {
        return createRetryPolicy(timeProvider)
    }

    override fun log(level: Level, msg: String, th: Throwable) {
        // OFF has the highest level value and would map to ERROR, so it is filtered out before
        // printing.
        if (level !== Level.OFF) {
            Log.println(levelToAndroidPriority(level), "EventBus", "$msg\n${Log.getStackTraceString(th)}")
        }
    }

    override fun log(level: Level, msg: String) {
        if (level !== Level.OFF) {
            Log.println(levelToAndroidPriority(level), "EventBus", msg)
        }
    }

    override fun get(): Any {
        // Kind 2 wraps a new single-thread executor; every other kind builds the object from three
        // per-priority entries.
        return when (kind) {
            2 -> u2.o_2(Executors.newSingleThreadExecutor())
            else -> {
                val config = i6.e(5)
                val map = HashMap<r2.c, a3.c>()
                val rule1 = a3.c((30 * 1000L), TimeUnit.DAYS.toMillis(1), Collections.emptySet())
                map[r2.c.DEFAULT] = rule1
                val rule2 =
                    a3.c(TimeUnit.SECONDS.toMillis(1), TimeUnit.DAYS.toMillis(1), Collections.emptySet())
                map[r2.c.HIGHEST] = rule2
                val rule10 =
                    a3.c(
                        TimeUnit.DAYS.toMillis(1),
                        TimeUnit.DAYS.toMillis(1),
                        Collections.unmodifiableSet(HashSet(listOf(*arrayOf(a3.f.DEVICE_IDLE))))
                    )
                map[r2.c.VERY_LOW] = rule10
                // The check requires an entry for every r2.c value; with three entries, an enum
                // holding more values makes get() throw IllegalStateException.
                check(map.keys.size >= r2.c.values().size) { "Not all priorities have been configured" }
                HashMap<r2.c, a3.c>()
                a3.b_2(config, map)
            }
        }
    }

    override fun h(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Traces of up to 1024 frames are returned as they are; longer ones keep their first 512
        // and last 512 frames, so a 2000-frame trace keeps indices 0 to 511 and 1488 to 1999.
        return if (stackTrace.size <= 1024) {
            stackTrace
        } else {
            val trimmed = arrayOfNulls<StackTraceElement>(1024)
            System.arraycopy(stackTrace, 0, trimmed, 0, 512)
            System.arraycopy(stackTrace, stackTrace.size - 512, trimmed, 512, 512)
            trimmed
        }
    }
}
