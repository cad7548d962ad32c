/*
 * Parses a settings JSON object into SettingsData and, in the same class, implements logging,
 * registry, event, payload and frame-filter interfaces, several of them with methods that return
 * null or do nothing. parse reads each value with a default, except "features", which must be
 * present. The expiry comes from "expires_at" or is computed from the cache duration.
 * removeRepeatedFrames shortens a stack trace by capping how often a repeating block of frames is
 * kept.
 */
package app.settings2

import app.common.TimeProvider
import app.config.SessionConfig
import app.events.EventLogger
import app.features.FeatureFlags
import app.model.ItemParser
import app.model.SettingsData
import app.payload.PayloadListener
import app.registry.ValueRegistry
import app.stacktrace.FrameFilter
import app.typeinfo.TypeClass
import app.values.StoredValue
import org.json.JSONObject
import java.util.logging.Level

class SettingsJsonParser : LogStore, ValueRegistry, EventLogger, ItemParser, PayloadListener,
    FrameFilter {

    override fun parse(
        timeProvider: TimeProvider,
        json: JSONObject,
    ): SettingsData {
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDuration =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val sessionConfig = SessionConfig(
            if (!json.has("session")) {
                // Without a "session" object, the value is read from an empty JSONObject, so it is
                // always the default of 8.
                JSONObject().optInt("max_custom_exception_events", 8)
            } else {
                json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            },
        )

        // getJSONObject throws JSONException when "features" is missing, so that key is required.
        // Missing flags take the defaults true, false and false.
        val featureFlags = json
            .getJSONObject("features").run {
                FeatureFlags(
                    optBoolean("collect_reports", true),
                    optBoolean("collect_anrs", false),
                    optBoolean("collect_build_ids", false),
                )
            }

        // Without "expires_at", the expiry is now plus cache_duration seconds; for example, the
        // default 3600 gives now + 3,600,000 ms. When the key is present, its value is used as it
        // is.
        val expiresAt: Long = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDuration.toLong() * 1000 + System.currentTimeMillis()
        }

        return SettingsData(
            expiresAt,
            sessionConfig,
            featureFlags,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDuration,
        )
    }

    /**
     * Writes to standard output with the level printed as text, and prints the stack trace there
     * as well.
     */
    override fun logError(level: Level, s: String, e: Throwable) {
        println("[$level] $s")
        e.printStackTrace(System.out)
    }

    override fun log(level: Level, s: String) {
        println("[$level] $s")
    }

    override fun get(s: String): StoredValue? {
        return null
    }

    override fun onPayload(o: Any) {
    }

    /**
     * Copies frames into result while recording each frame's last index. When a frame reappears at
     * distance period and the next period frames match the block before it, that block counts as a
     * repeat. numRepeated starts at 1 for the first copy, so the check lets nine repeats through.
     * Example: A B A B A B copies A and B, then two repeats, giving n = 6, and the input array is
     * returned.
     */
    override fun removeRepeatedFrames(arr: Array<StackTraceElement>): Array<StackTraceElement> {
        val hashtable: MutableMap<StackTraceElement, Int> = HashMap()
        val result = arrayOfNulls<StackTraceElement>(arr.size)
        var n = 0
        var numRepeated = 1
        var idx = 0
        while (idx < arr.size) {
            val el = arr[idx]
            val prevIdx = hashtable[el]
            var advanced = false
            var next = idx
            if (prevIdx != null) {
                val period = idx - prevIdx
                // A block that would run past the end is not compared, and the frame is copied on
                // its own.
                if (idx + period <= arr.size) {
                    var allEqual = true
                    for (k in 0 until period) {
                        if (!arr[prevIdx + k].equals(arr[idx + k])) {
                            allEqual = false
                            break
                        }
                    }
                    if (allEqual) {
                        // Keep at most 10 copies of a repeating block of frames
                        if (numRepeated < 10) {
                            System.arraycopy(arr, idx, result, n, period)
                            n += period
                            numRepeated++
                        }
                        // next ends on the block's last frame, so idx = next + 1 lands just after
                        // the block. Frames skipped this way do not update the map.
                        next = idx + period - 1
                        advanced = true
                    }
                }
            }
            if (!advanced) {
                result[n++] = arr[idx]
                numRepeated = 1
            }
            hashtable[el] = idx
            idx = next + 1
        }
        // Returns a trimmed copy only when frames were dropped. Otherwise it returns the input
        // array itself, including when that array is empty.
        if (n < arr.size) {
            val shrunk = arrayOfNulls<StackTraceElement>(n)
            System.arraycopy(result, 0, shrunk, 0, n)
            @Suppress("UNCHECKED_CAST")
            return shrunk as Array<StackTraceElement>
        }
        return arr
    }

    fun validateSerializers(kClass: TypeClass, typeArgumentsSerializers: List<*>) {

    }

    override fun reset() {
    }

    override fun logEvent(l: Long, s: String) {
    }

    override fun getAppVersion(): String? {
        return null
    }
}
