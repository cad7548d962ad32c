/*
 * Collects unrelated static helpers in the companion of an abstract base class whose subclasses
 * supply paging and scrolling (current item, item count, scroll calls) and display metrics. The
 * helpers cover guard checks that throw with formatted messages, reading the SIM operator, running
 * a shell command, and binding a native ad into a container. They also walk JSON dicts for
 * expression functions and build their error messages, parse and trim slash-separated state paths,
 * run a coroutine body in place, and map a font weight and custom id to a typeface. The helpers
 * keep no state between calls and need no call order; besides their arguments, some read the
 * application context, AdStorage or ApiVersion.
 */
package com.bumptech.glide

import admanager.AdManager
import ads.BigoNativeAd
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import apiversion.ApiVersion
import app.dispatch.DispatchFactory
import app.settings.AdStorage
import builders.ComponentBuilder
import cache.ProductCache
import callerrors.FunctionCallErrors
import com.mirarex.vpn.ads.R
import com.mirarex.vpn.allconnect.bean.update.UpdateBean
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import com.yandex.mobile.ads.mediation.mintegral.b0_2
import components.Component
import components.Dependency
import continuation.BaseContinuation
import app.utils.AppContext
import app.utils.AppInfo
import app.utils.TimeUtil
import divmodel.Action
import divmodel.FontWeight
import divmodel.SizeUnit
import divmodel.ValueKind
import divstate.PathFormatException
import divstate.StatePath
import evalerrors.EvaluationErrors
import evaltypes.ValueType
import expression.Resolver
import expression.ValueExpression
import factories.InstanceFactory
import focus.FocusHandler
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap
import jobs.DispatchFailure
import jobs.FailedState
import jobs.JobStates
import jobs.TimeoutFailure
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import loader.AdLoader
import logreport.FeedbackReporter
import maps.LookupMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reflectcompat.SuppressedMethod
import scope.ScopedCoroutine
import serial.Serializer
import serialinternal.MapCodec
import serialinternal.NullableWrapper
import serialinternal.StringCodec
import sg.bigo.ads.api.AdIconView
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAdView
import startup.CoroutineStarts
import subscriptions.SubscriptionHolder
import text.Fonts
import typeface.TypefaceRegistry
import typefaceprovider.TypefaceProvider
import versions.LibraryVersion

/**
 * The kind given at construction only changes identity behaviour: 15 switches hashCode and
 * toString to class-name based values, and any other value keeps the defaults from Any.
 */
abstract class AppHelpers(@JvmField val kind: Int) {

    /**
     * JvmStatic and JvmField make each helper and field reachable from Java as a plain static
     * member of AppHelpers.
     */
    companion object {
        @JvmField
        var b: AdLoader? = null

        @JvmField
        var c_3 = 10

        @JvmField
        var d_3 = 10

        @JvmField
        var e_3 = 10

        @JvmField
        var f = 10

        @JvmStatic
        fun getOperatorName(): String? {
            // A non-empty stored value under "key_operator_test" overrides everything read from
            // the SIM.
            val name = AdStorage.getString("key_operator_test")
            if (!TextUtils.isEmpty(name)) {
                return name
            }
            // Keys are codes in the form TelephonyManager.simOperator returns; the table is
            // rebuilt on every call.
            val operatorMap = LookupMap()
                .apply {
                    put("46000", "中国移动")
                    put("46002", "中国移动")
                    put("46007", "中国移动")
                    put("46008", "中国移动")

                    put("46001", "中国联通")
                    put("46006", "中国联通")
                    put("46009", "中国联通")

                    put("46003", "中国电信")
                    put("46005", "中国电信")
                    put("46011", "中国电信")

                    put("46004", "中国卫通")
                    put("46020", "中国铁通")
                }

            try {
                // A missing telephony service makes tm!! throw, which lands in the catch and
                // yields "NULL".
                val tm = AppContext.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                val op = tm!!.simOperator
                // A known code wins over the carrier name the SIM reports; an unknown or empty
                // code falls through to simOperatorName.
                if (!TextUtils.isEmpty(op) && operatorMap.containsKey(op)) {
                    return operatorMap[op] as String?
                }
                val nameTemp = tm.simOperatorName
                if (!TextUtils.isEmpty(nameTemp)) {
                    return nameTemp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The literal string "NULL", not null, is returned when nothing was found or a lookup
            // threw.
            return "NULL"
        }

        @JvmStatic
        fun execShell(exec: String): String? {
            var inputStream: BufferedInputStream? = null
            var outputStream: OutputStream? = null
            var process: Process? = null
            return try {
                // Starts an interactive shell and feeds the command through its stdin instead of
                // passing it to exec as arguments.
                process = Runtime.getRuntime().exec("sh")
                outputStream = BufferedOutputStream(process.outputStream)
                inputStream = BufferedInputStream(process.inputStream)
                outputStream.write(exec.toByteArray())
                // The newline ends the command line, and closing stdin right after lets the shell
                // reach end of input and exit, so waitFor can return.
                outputStream.write('\n'.code)
                outputStream.flush()
                outputStream.close()
                // Only stdout is read, after the process has ended; stderr is never read, so error
                // text does not appear in the result.
                process.waitFor()
                readStream(inputStream)
            } catch (e: Exception) {
                // Any failure while starting, writing, waiting or reading yields null instead of a
                // string.
                null
            } finally {
                // The streams and process are released on success and failure alike; the output
                // stream may already be closed here, and a close error is only printed.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                process?.destroy()
            }
        }

        // Stops once a read returns less than a full buffer
        @JvmStatic
        fun readStream(stream: BufferedInputStream): String {
            // Example: reads of 512 and then 188 bytes append both chunks and stop after the
            // second, since 188 < 512; a read of -1 at end of stream also stops without appending.
            // Each chunk is decoded on its own with the default charset.
            val buffer = ByteArray(512)
            val builder = StringBuilder()
            try {
                var len: Int
                do {
                    len = stream.read(buffer)
                    if (len > 0) {
                        builder.append(String(buffer, 0, len))
                    }
                } while (len >= 512)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return builder.toString()
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // Only builds the message. Callers reach it after a bound check failed, so a
            // non-negative index with a non-negative size is reported as exceeding size: index 7,
            // size 5 and desc "index" give "index (7) must not be greater than size (5)".
            return when {
                index < 0 -> {
                    Fonts.format("%s (%s) must not be negative", desc, index)
                }

                size < 0 -> {
                    // A negative size is treated as a caller error of its own and throws here
                    // instead of returning a message.
                    throw IllegalArgumentException("negative size: $size")
                }

                else -> {
                    Fonts.format("%s (%s) must not be greater than size (%s)", desc, index, size)
                }
            }
        }

        @JvmStatic
        fun checkArgument(argument: Boolean, errorMessageTemplate: String?, errorMessageArg: Long) {
            // The message is formatted only on failure, so the success path does no formatting.
            if (!argument) {
                throw IllegalArgumentException(
                    Fonts.format(
                        errorMessageTemplate,
                        errorMessageArg
                    )
                )
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 up to size - 1: index 5 with size 5 fails with
            // "index (5) must be less than size (5)", while index 4 passes.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    when {
                        index < 0 -> Fonts.format("%s (%s) must not be negative", "index", index)

                        // With a negative size this throws IllegalArgumentException from inside
                        // the when, so the IndexOutOfBoundsException is never built.
                        size < 0 -> throw IllegalArgumentException("negative size: $size")

                        else -> Fonts.format(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            index,
                            size
                        )
                    }
                )
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            // Throws with the given message, which may itself be null.
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is allowed, which is a position rather than an element
            // index.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // The accepted range is 0 <= start <= end <= size; start 3, end 2 and size 5 fail on
            // end < start.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    when {
                        // Messages are picked in this order: a bad start, then a bad end, then the
                        // inverted pair. With start 3, end 2 and size 5 both indexes are in range,
                        // so the last message, "end index (2) must not be less than start index
                        // (3)", is used.
                        start < 0 || start > size -> badPositionIndex(
                            start,
                            size,
                            "start index"
                        )

                        end < 0 || end > size -> badPositionIndex(end, size, "end index")

                        else -> Fonts.format(
                            "end index (%s) must not be less than start index (%s)",
                            end,
                            start
                        )
                    }
                )
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun bindBigoNativeAd(
            bigoNativeAd: BigoNativeAd,
            adContainer: ViewGroup,
            theme: Int,
        ) {
            // Clearing first means a missing ad leaves the container empty rather than still
            // showing an earlier ad.
            adContainer.removeAllViews()
            if (bigoNativeAd.nativeAd == null) {
                return
            }
            // layoutType 11 picks the big call-to-action layout, 12 the small one, and any other
            // value the big layout.
            val layoutId = when (bigoNativeAd.layoutType) {
                11 -> R.layout.ad_bigo_adv_big_cta_layout

                12 -> R.layout.ad_bigo_adv_small_layout

                else -> R.layout.ad_bigo_adv_big_layout
            }
            // Inflated against the container for its layout params but not attached; it is added
            // only after all views are bound.
            val adView = LayoutInflater.from(AppContext.getApplication())
                .inflate(layoutId, adContainer, false) as NativeAdView
            // Non-null here because the early return above handles a null nativeAd.
            val bigoAsset = bigoNativeAd.nativeAd!!
            val nativeAdView = adView.findViewById<NativeAdView>(R.id.bigo_native_ad_view)
            val adNativeMediaView =
                nativeAdView.findViewById<MediaView>(R.id.ad_native_media_view)
            val adNativeIcon = nativeAdView.findViewById<AdIconView>(R.id.ad_native_icon)
            val adNativeChoiceContainer =
                nativeAdView.findViewById<AdOptionsView>(R.id.ad_native_choice_container)
            val adNativeTitle = nativeAdView.findViewById<AppCompatTextView>(R.id.ad_native_title)
            // Each text view gets an Int tag before its text is set: title 2, body 6, call to
            // action 7, warning 8.
            adNativeTitle.setTag(2)
            adNativeTitle.text = bigoAsset.title
            val adNativeBody = nativeAdView.findViewById<AppCompatTextView>(R.id.ad_native_body)
            adNativeBody.setTag(6)
            adNativeBody.text = bigoAsset.description
            val adNativeCallToAction =
                nativeAdView.findViewById<AppCompatButton>(R.id.ad_native_call_to_action)
            adNativeCallToAction.setTag(7)
            adNativeCallToAction.text = bigoAsset.callToAction
            val nativeWarning = nativeAdView.findViewById<AppCompatTextView>(R.id.native_warning)
            nativeWarning.setTag(8)
            nativeWarning.text = bigoAsset.warning

            // Theme 0 selects the light colour set and any other value the dark one; the
            // call-to-action button keeps its layout colours in both cases.
            if (theme == 0) {
                adNativeTitle.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_title))
                adNativeBody.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_subtitle))
                nativeWarning.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_subtitle))

            } else {
                adNativeTitle.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_title))
                adNativeBody.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_subtitle))
                nativeWarning.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_subtitle))
            }

            // Only title, body and call to action are registered as click views; the media, icon
            // and options views go to the SDK through their own parameters.
            val clickViews: MutableList<View> =
                mutableListOf(adNativeTitle, adNativeBody, adNativeCallToAction)

            bigoAsset.registerViewForInteraction(
                nativeAdView,
                adNativeMediaView,
                adNativeIcon,
                adNativeChoiceContainer,
                clickViews.toList()
            )

            // Cleared again just before adding, so the container ends up holding exactly this one
            // ad view.
            adContainer.removeAllViews()
            adContainer.addView(adView)
        }

        /**
         * Returns false for a null uri because both comparisons then see null; only content URIs
         * under MediaStore.AUTHORITY match.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?) = "content" == uri?.scheme && MediaStore.AUTHORITY == uri?.authority

        @JvmStatic
        fun isInPenetratingLongTap(view: View): Boolean {
            // Walks up the ancestors, not the view itself. It returns true as soon as any ancestor
            // ViewGroup carries a true penetrating-long-tap tag, and false once the parent is no
            // longer a ViewGroup. A missing or non-Boolean tag counts as false.
            val parent = view.parent as? ViewGroup ?: return false
            return (parent.getTag(com.yandex.div.R.id.div_penetrating_longtap_tag) as? Boolean
                ?: false)
                    || isInPenetratingLongTap(parent)
        }

        @JvmStatic
        fun libraryVersionFromContext(name: String, provider: b0_2): Component {
            // Declares a LibraryVersion component with a required Context dependency, built by a
            // DispatchFactory that receives the name and provider.
            val builder: ComponentBuilder = Component.builder(LibraryVersion::class.java)
            builder.type = 1
            builder.add(Dependency.required(Context::class.java))
            builder.factory = DispatchFactory(23, name, provider)
            return builder.build()
        }

        @JvmStatic
        fun createLibraryVersion(name: String, value: String): Component {
            // Unlike libraryVersionFromContext, the value is fixed now and no dependency is
            // declared; InstanceFactory wraps this one instance.
            val instance = LibraryVersion(name, value)
            val builder: ComponentBuilder = Component.builder(LibraryVersion::class.java)
            builder.type = 1
            builder.factory = InstanceFactory(instance, 8)
            return builder.build()
        }

        @JvmStatic
        @Throws(PathFormatException::class)
        fun parseStatePath(path: String): StatePath {
            // The layout is "id/state/value/state/value...": "12/a/b/c/d" gives id 12 and the
            // pairs (a, b) and (c, d).
            val list = path.split("/")
            val id = try {
                // A non-numeric first segment, including an empty path, fails here with
                // PathFormatException carrying the parse error as cause.
                list[0].toLong()
            } catch (e: NumberFormatException) {
                throw PathFormatException("Top level id must be number: $path", e)
            }
            // A path holding only the id, or the id followed by complete pairs, has an odd segment
            // count; "12/a" has two segments and fails here.
            if (list.size % 2 != 1) {
                throw PathFormatException("Must be even number of states in path: $path", null)
            }
            val items = ArrayList<Pair<String, String>>()
            (1 until list.size step 2).also { progression ->
                var from = progression.first
                val to = progression.last
                val step = progression.step
                // The progression visits the odd indexes that start a pair. With only the id it is
                // empty and this check skips the loop, leaving items empty; with five segments it
                // visits 1 and 3, pairing indexes (1, 2) and (3, 4).
                if (step > 0 && from <= to || step < 0 && to <= from) {
                    while (true) {
                        items.add(Pair(list[from], list[from + 1]))
                        if (from == to) break
                        from += step
                    }
                }
            }
            // The raw segments are kept alongside the parsed pairs.
            return StatePath(id, items, list)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.R(): String = c.Q(this, 1).toString()

        @JvmStatic
        @Throws(JSONException::class)
        fun Q(array: JSONArray?): String = c.P(array, 1).toString()

        @JvmStatic
        fun throwWrongValueType(
            functionName: String,
            args: List<*>,
            expected: ValueType,
            actual: Any,
            isMethod: Boolean,
        ): Nothing {
            // JSONObject.NULL is tested first, by equality. Any Number, whether Long or Double, is
            // reported as "Number", and any other value by its class's simple name, so a String
            // gives "String".
            val actualType = when (actual) {
                JSONObject.NULL -> "Null"
                is Number -> "Number"
                is JSONObject -> "Dict"
                is JSONArray -> "Array"
                else -> actual.javaClass.simpleName
            }
            // For an actual value of "abc", the message ends in "got String.".
            throwDictError(
                functionName,
                args,
                isMethod,
                "Incorrect value type: expected ${expected.typeName}, got $actualType."
            )
        }

        @JvmStatic
        fun throwDictError(
            functionName: String,
            args: List<*>,
            isMethod: Boolean,
            message: String,
        ): Nothing {
            // The first argument, the dict, is left out of the printed arguments. A function call
            // shows it as "<dict>, " and a method call omits it: name f and args [dict, "a", "b"]
            // give "f(<dict>, a, b)" with isMethod false and "f(a, b)" with isMethod true.
            val prefix = if (isMethod) "" else "<dict>, "
            val signature = args.subList(1, args.size).joinToString(
                prefix = "$functionName(${prefix}",
                postfix = ")",
                transform = { it.toString() }
            )

            // The Nothing return type means this call never returns normally.
            EvaluationErrors.throwEvaluationError(signature, message, null)
        }

        @JvmStatic
        fun throwDictArgsError(
            functionName: String,
            args: List<*>,
            message: String?,
        ): Nothing {
            // Delegates with the fixed group name "dict" instead of building a signature here.
            FunctionCallErrors.throwForArgs("dict", functionName, args, message, false)
        }

        @JvmStatic
        fun toValueType(kind: ValueKind): ValueType = when (kind) {
            ValueKind.STRING -> ValueType.STRING
            ValueKind.INTEGER -> ValueType.INTEGER
            ValueKind.NUMBER -> ValueType.NUMBER
            ValueKind.BOOLEAN -> ValueType.BOOLEAN
            ValueKind.DATETIME -> ValueType.DATETIME
            ValueKind.COLOR -> ValueType.COLOR
            ValueKind.URL -> ValueType.URL
            ValueKind.DICT -> ValueType.DICT
            ValueKind.ARRAY -> ValueType.ARRAY
        }

        @JvmStatic
        fun getDictProperty(functionName: String, args: List<*>, isMethod: Boolean): Any {
            // args[0] is the dict, args[1] to args[size - 2] are the nested keys to descend
            // through, and the last element is the key whose value is returned.
            var dict = args.first() as JSONObject?

            for (i in 1 until args.size - 1) {
                val propName = args[i] as String
                // A child that is not a JSONObject sets dict to null, so the next step throws
                // inside runCatching and becomes a "Missing property" evaluation error.
                runCatching {
                    val child = dict!!.opt(propName)
                    dict = if (child is JSONObject) child else null
                }.onFailure {
                    throwDictError(
                        functionName,
                        args,
                        isMethod,
                        "Missing property \"$propName\" in the dict."
                    )
                }
            }

            val key = args.last() as String
            // JSONObject.get throws for an absent key, and a null dict throws too; both become a
            // "Missing property" error naming this last key.
            return runCatching { dict!!.get(key) }.getOrElse {
                throwDictError(
                    functionName,
                    args,
                    isMethod,
                    "Missing property \"$key\" in the dict."
                )
            }
        }

        @JvmStatic
        fun optDictProperty(args: List<*>, fallback: Any?, isMethod: Boolean): Any? {
            // For a method call the dict is args[0], otherwise args[1]: with isMethod false and
            // args [x, dict, "a", "b"] the result is dict.optJSONObject("a").opt("b").
            var index = if (!isMethod) 1 else 0
            // Unlike getDictProperty, any step that is not a JSONObject returns fallback instead
            // of throwing.
            var segment = args[index] as? JSONObject ?: return fallback
            index++
            val last = args.size - 1
            while (index < last) {
                segment = segment.optJSONObject(args[index] as String) ?: return fallback
                index++
            }
            // The last key is read with opt, so an absent key gives null rather than fallback.
            return segment.opt(args.last() as String)
        }

        /**
         * Keys are always encoded with StringCodec; only the value serializer varies.
         */
        @JvmStatic
        fun stringMapCodec(serializer: Serializer): MapCodec =
            MapCodec(StringCodec, serializer, 1)

        /**
         * Wraps only when the descriptor is not already nullable, so applying it twice does not
         * nest wrappers.
         */
        @JvmStatic
        fun Serializer.nullable(): Serializer =
            if (descriptor.isNullable) this else NullableWrapper(this)

        @JvmStatic
        fun q(
            path: List<String>,
            states: List<Pair<String, String>>,
            includeLast: Boolean,
        ): List<String> {
            // index only moves forward, so each state pair must occur after the previous one in
            // path.
            var index = 0

            outer@ for (state in states) {
                val end = path.size - 1
                // Looks for the pair as adjacent elements, name then value. On a match, index
                // rests on the value element, and the search for the next pair continues from
                // there.
                while (index < end) {
                    if (path[index] == state.first) {
                        val next = index + 1
                        if (path[next] == state.second) {
                            index = next
                            continue@outer
                        }
                    }
                    index++
                }
                // Reached only when the pair was not found: index jumps to path.size, and later
                // pairs are not searched.
                index = path.size
            }

            // Example: path [12, a, b, c, d] with states [(a, b)] leaves index at 2, giving [12,
            // a] without the last element and [12, a, b] with it.
            val limit = if (includeLast) {
                index + 1
            } else {
                index
            }

            return path.subList(0, limit)
        }

        @JvmStatic
        fun Throwable.stackTraceString(): String {
            // The text includes causes and suppressed exceptions, since printStackTrace prints
            // them.
            val writer = StringWriter()
            val printer = PrintWriter(writer)
            printStackTrace(printer)
            printer.flush()
            return writer.toString()
        }

        @JvmStatic
        fun startUndispatched(
            coroutine: ScopedCoroutine,
            ignoreTimeout: Boolean,
            receiver: ScopedCoroutine,
            block: (ScopedCoroutine, ScopedCoroutine) -> Any?,
        ): Any? {
            val state = try {
                // Lambdas not compiled as BaseContinuation go through
                // CoroutineStarts.startWrapped, while continuation-based blocks are called
                // directly; either way the block runs on the current thread.
                if (block !is BaseContinuation) {
                    CoroutineStarts.startWrapped(block, receiver, coroutine)
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (error: DispatchFailure) {
                // A DispatchFailure is unwrapped: its cause is recorded on the coroutine as a
                // failed state and then rethrown to the caller.
                val cause = error.failure
                coroutine.dispatchFailure(FailedState(cause, false))
                throw cause
            } catch (error: Throwable) {
                // Any other throw is not rethrown here; it becomes a failed state that goes
                // through completion below.
                FailedState(error, false)
            }

            // A suspended block leaves completion to the coroutine's own resumption, and this
            // returns COROUTINE_SUSPENDED.
            if (state !== COROUTINE_SUSPENDED) {
                val result = coroutine.makeCompleting(state)
                // While children are still running the result is not final, so this case also
                // falls through to COROUTINE_SUSPENDED.
                if (result !== JobStates.WAITING_CHILDREN) {
                    coroutine.afterCompletion()
                    if (result is FailedState) {
                        // With ignoreTimeout false, a TimeoutFailure raised by this same coroutine
                        // does not propagate: the block's own state is returned, or thrown if the
                        // block itself failed. With ignoreTimeout true, or for any other cause,
                        // the completion's exception is thrown.
                        if (!ignoreTimeout) {
                            val cause = result.thrown
                            if (cause is TimeoutFailure && cause.coroutine === coroutine) {
                                if (state is FailedState) {
                                    throw state.thrown
                                }
                                return state
                            }
                        }
                        throw result.thrown
                    }
                    // A successful completion is unboxed into the plain value.
                    return JobStates.unbox(result)
                }
            }
            return COROUTINE_SUSPENDED
        }

        /**
         * Folds the high 32 bits into the low 32, the same mix as Long.hashCode: 0x1_0000_0001 xor
         * 0x1 is 0x1_0000_0000, whose low 32 bits give 0.
         */
        @JvmStatic
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()

        @JvmStatic
        fun TypefaceRegistry.getTypeface(
            fontCustomId: String?,
            fontWeight: FontWeight,
            fontWeightValue: Long?,
        ): Typeface {
            // Clamps the Long weight into Int range, since value shr 31 is 0 or -1 only when the
            // value fits. 3_000_000_000 shifts to 1 and becomes Int.MAX_VALUE; -3_000_000_000
            // shifts to -2 and becomes Int.MIN_VALUE. A null weight stays null.
            val fontWeightInt = fontWeightValue?.let { value ->
                val shifted = value shr 31
                if (shifted == 0L || shifted == -1L) {
                    value.toInt()
                } else if (value > 0L) {
                    Int.MAX_VALUE
                } else {
                    Int.MIN_VALUE
                }
            }

            // Starts from the default provider; a custom id replaces it only when providers has an
            // entry for that id.
            var provider = defaultProvider as TypefaceProvider?

            if (fontCustomId != null) {
                provider = (providers as HashMap<*, *>)[fontCustomId] as TypefaceProvider? ?: provider
            }

            return c.n0(c.o0(fontWeight, fontWeightInt), provider)
        }

        @JvmStatic
        fun filterEnabled(list: List<Action>?, resolver: Resolver): List<Action> {
            if (list != null) {
                // A null list gives an empty list. Otherwise the result is a new list, in the
                // original order, holding only actions whose isEnabled evaluates to true; a
                // non-Boolean result makes the cast throw.
                val filtered = ArrayList<Action>()
                val iterator = list.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isEnabled.evaluate(resolver) as Boolean) {
                        filtered.add(item)
                    }
                }

                return filtered
            }

            return emptyList()
        }

        @JvmStatic
        fun observeEnabled(view: View, actions: List<Action>?, resolver: Resolver, callback: (Boolean) -> Unit) {
            // Views that are not SubscriptionHolder, or a null list, get no observers. Otherwise
            // each action's isEnabled subscription is handed to the view, all sharing one
            // callback, which receives each action's value separately.
            if (view is SubscriptionHolder && actions != null) {
                val iterator = actions.iterator()

                while (iterator.hasNext()) {
                    val action = iterator.next()
                    view.addSubscription(action.isEnabled.observe(resolver, callback))
                }

            }
        }

        @JvmStatic
        fun applyFocus(view: View, enabled: ValueExpression, focusHandler: FocusHandler, resolver: Resolver) {
            // When the expression is false, neither c.H nor requestFocus runs.
            val flag = enabled.evaluate(resolver) as Boolean

            if (flag) {
                c.H(view, focusHandler)
                view.requestFocus()
            }
        }

        // Falls back to reflection on platforms without Throwable.addSuppressed
        @JvmStatic
        fun Throwable.addSuppressedCompat(exception: Throwable) {
            // Adding an exception to itself is skipped, which Throwable.addSuppressed would reject
            // with IllegalArgumentException.
            if (this !== exception) {
                val version = ApiVersion.version
                // A null ApiVersion.version takes the direct addSuppressed branch; below 19
                // without the reflected method, the exception is not added at all.
                if (version != null && version < 19) {
                    val method = SuppressedMethod.addSuppressed
                    if (method != null) {
                        method.invoke(this, exception)
                        return
                    }
                } else {
                    addSuppressed(exception)
                }
            }
        }
    }

    /**
     * Subclasses supply the paging position, item count and scroll actions; nothing in this class
     * calls them.
     */
    abstract fun getCurrentItem(): Int
    abstract fun getItemCount(): Int

    /**
     * A and B default to 0 and K to doing nothing, so subclasses override only what they need.
     */
    open fun A() = 0
    open fun B() = 0
    abstract fun getMetrics(): DisplayMetrics

    open fun K(unit: Int, sizeUnit: SizeUnit, screenWidth: Boolean) = Unit
    abstract fun smoothScrollToItem(position: Int)
    abstract fun scrollToItem(position: Int)
    abstract fun scrollToEnd(smooth: Boolean)

    /**
     * For kind == 15, equality hashing follows the class name, so all instances of one subclass
     * share a hash. hashCode and toString must stay consistent with each other.
     */
    override fun hashCode() = when (kind) {
        15 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        // With kind 15 the subclass must have a simple name; anonymous subclasses have none, and
        // the !! would throw.
        15 -> this::class.simpleName!!
        else -> super.toString()
    }
}
