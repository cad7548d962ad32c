/*
 * Bundles many unrelated roles in one class: the integer kind, fixed by the chosen constructor,
 * decides which role the helper plays and what types its four untyped slots main, config, extra
 * and tools hold. The roles include AES-GCM text encryption with an Android key store key, a
 * tag-keyed view pool, a rounded-rectangle indicator drawer, notice timeouts on the main looper, a
 * bounded session lifecycle message queue, resource reference tracking, and factories that build
 * work and session objects. Each method casts the slots to the types its role's constructor
 * stored, so it only works on a helper of the matching kind. Some roles need calls in order:
 * initialize must run before encrypt or decrypt, and showNext must promote a notice before the
 * pause and restore calls act on it.
 */
@file:Suppress("UNCHECKED_CAST")

package app.dispatch

import android.content.Context
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import app.binding.BindingContext
import app.binding.TwoWayCallbacks
import app.binding.ValueUpdater
import app.binding.VariableSource
import app.config.realtime.ConfigFetcher
import app.config.realtime.ConfigMetadata
import app.config.realtime.ConfigStorage
import app.config.realtime.RealtimeClient
import app.core.AppInstance
import app.core.ItemSize
import app.crypto.Decryptor
import app.crypto.Encryptor
import app.div.model.SelectDiv
import app.div.model.StateDiv
import app.engine.EngineResource
import app.engine.EngineThreadFactory
import app.engine.Resource
import app.engine.ResourceKey
import app.engine.ResourceListener
import app.engine.ResourceReference
import app.errors.ErrorCollector
import app.expressions.EvaluationContext
import app.expressions.FunctionProvider
import app.expressions.core.ExpressionResolver
import app.ignite.state.ViewCreator
import app.ignite.state.ViewFactory
import app.ignite.state.ViewPool
import pool.model.ViewSource
import app.inject.Provider
import app.inject.lazy.LazyProvider
import app.installations.InstallationsApi
import app.log.Logger
import app.notice.NoticeCallback
import app.notice.NoticeController
import app.notice.NoticeHandlerCallback
import app.notice.NoticeRecord
import app.persistence.EventStore
import app.profiling.PoolProfiler
import app.profiling.session.SessionProfiler
import app.runtime.inject.RuntimeFactory
import app.sessions.SendEventsTask
import app.sessions.ServiceBinder
import app.sessions.SessionsManager
import app.sessions.client.ClientConnection
import app.sessions.inject.InstanceFactory
import app.sessions.inject.SessionsFactory
import app.sessions.settings.SessionSettings
import app.state.StatePath
import app.synchronization.SynchronizationGuard
import app.watchdog.PropertyReceiver
import app.widgets.SelectView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import indicator.render.IndicatorDrawer
import indicator.style.IndicatorParams
import indicator.style.RoundedRectShape
import indicator.style.RoundedRectSize
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared helper whose behaviour is selected by [kind]; the four untyped slots
 * hold whatever state the selected behaviour needs.
 */
class ServiceHelper :
    RuntimeFactory,
    TwoWayCallbacks,
    ViewPool,
    IndicatorDrawer,
    SessionsFactory {

    /**
     * Fixed at construction and read by onVariableChanged, setValueUpdater, get and initialize to
     * pick a branch; the other methods do not check it.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot; for example a fill Paint for kind 7, the main-looper Handler for kind 6, the
     * resource map for the default kind, and the Encryptor once kind 4 is initialized.
     */
    @JvmField
    var config: Any? = null

    /**
     * Untyped slot; for example the stroke Paint for kind 7, the bounded message queue for kind
     * 16, the current NoticeRecord for kind 6, and the Decryptor once kind 4 is initialized.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Untyped slot; for example the lock object for kind 6, the coroutine context for kind 16, the
     * listener set for kind 9, and the SecretKey once kind 4 is initialized.
     */
    @JvmField
    var main: Any? = null

    /**
     * Untyped slot; for example the key spec for kind 4, the ArrayMap of view sources for kind 5,
     * the RectF for kind 7, and the next NoticeRecord for kind 6.
     */
    @JvmField
    var tools: Any? = null

    /**
     * Kind 4 prepares the key spec for later use by initialize, kind 6 sets up the notice lock and
     * handler, and every other kind gets a single-thread executor, a resource map and a reference
     * queue.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                main = null
                Logger.debug("%s : create specs", "KeyGeneratorSpecCreator")
                // GCM with no padding for both encryption and decryption; randomized encryption is
                // turned off because encrypt supplies its own IV through GCMParameterSpec, which
                // the key store otherwise rejects.
                tools = KeyGenParameterSpec.Builder(
                    "dtx_ignite_service_storage",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding")
                    .setRandomizedEncryptionRequired(false).build()
            }
            6 -> {
                main = Any()
                // Messages posted to this handler run on the main thread through a callback bound
                // to this helper.
                config = Handler(Looper.getMainLooper(), NoticeHandlerCallback(this, 0))
            }
            else -> {
                val executorService: Executor =
                    Executors.newSingleThreadExecutor(EngineThreadFactory())
                // Maps each key to its weak reference; activate and release change it under the
                // helper's lock.
                config = HashMap<ResourceKey, ResourceReference>()
                extra = ReferenceQueue<EngineResource>()
                main = executorService
                // The worker thread starts at once with a task bound to this helper.
                executorService.execute(com.bumptech.glide.l_2(this, 2))
            }
        }
    }

    /**
     * Sets only kind and leaves all four slots null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(
        appFactory: InstanceFactory,
        settingsProvider: Provider,
        dispatcherFactory: InstanceFactory,
        binderProvider: Provider
    ) {
        // Sessions factory role: get builds a SessionsManager from these four sources.
        this.kind = 15
        this.extra = appFactory
        this.main = settingsProvider
        this.tools = dispatcherFactory
        this.config = binderProvider
    }

    constructor(profiler: PoolProfiler, sessionProfiler: SessionProfiler, viewCreator: ViewCreator) {
        this.kind = 5
        this.main = profiler
        this.config = sessionProfiler
        this.extra = viewCreator
        // Tag to view source map; every access below synchronizes on this map itself.
        this.tools = ArrayMap<String, ViewSource>()
    }

    constructor(context: Context, view: View, parent: ViewGroup) {
        this.kind = 8
        this.main = context
        this.config = view
        this.extra = parent
    }

    constructor(
        executorProvider: Provider,
        eventStoreProvider: Provider,
        schedulerProvider: LazyProvider,
        guardProvider: Provider
    ) {
        // Work factory role: get builds a WorkInitializer from these four providers.
        this.kind = 0
        this.main = executorProvider
        this.config = eventStoreProvider
        this.tools = schedulerProvider
        this.extra = guardProvider
    }

    constructor(
        app: AppInstance,
        installations: InstallationsApi,
        fetcher: ConfigFetcher,
        storage: ConfigStorage,
        context: Context,
        metadata: ConfigMetadata,
        executor: ScheduledExecutorService
    ) {
        this.kind = 9
        // The same set is handed to RealtimeClient and kept in main, so beginRealtime sees the
        // listeners the client collects.
        val listeners = LinkedHashSet<Any>()
        this.main = listeners
        this.config = RealtimeClient(app, installations, fetcher, storage, context, listeners, metadata, executor)
        this.extra = context
        this.tools = executor
    }

    constructor(backgroundDispatcher: CoroutineContext) {
        this.kind = 16
        this.main = backgroundDispatcher
        // Holds at most 20 messages; queueMessage drops any message that arrives while the queue
        // is full.
        this.extra = LinkedBlockingDeque<Message>(20)
        this.tools = ClientConnection(this, 1)
    }

    /**
     * Stores all four slots as given, so the caller decides which types the chosen kind will find
     * there.
     */
    constructor(main: Any?, config: Any?, extra: Any?, tools: Any?, kind: Int) {
        this.kind = kind
        this.main = main
        this.config = config
        this.extra = extra
        this.tools = tools
    }

    constructor(params: IndicatorParams) {
        this.kind = 7
        this.main = params
        this.config = Paint()
        // Fill and stroke use separate paints so that drawing the outline does not change the fill
        // style.
        val strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        this.extra = strokePaint
        this.tools = RectF()
    }

    constructor(
        variableSource: VariableSource,
        store: RuntimeStore,
        functionProvider: FunctionProvider,
        evaluationContext: EvaluationContext
    ) {
        this.kind = 12
        this.main = variableSource
        this.config = store
        this.extra = functionProvider
        this.tools = evaluationContext
    }

    /**
     * Kind 2 shows the text of the select option whose value matches, and any other kind switches
     * a state layout to the selected state id.
     */
    override fun onVariableChanged(newSelection: Any?) {
        when (kind) {
            2 -> {
                val value = newSelection as String
                val resolver = tools as ExpressionResolver
                // Each option's value is evaluated with the resolver and compared to the new
                // selection as a string.
                val matches = (main as SelectDiv).options.asSequence()
                    .filter { option -> option.value.evaluate(resolver) == value }
                val iterator = matches.iterator()
                val errorCollector = extra as ErrorCollector
                val item: CharSequence
                // No match adds an error, notifies observers and sets empty text; two or more
                // matches add a warning error and use the first match.
                if (!iterator.hasNext()) {
                    errorCollector.errors.add(Throwable("No option found with value = \"$value\""))
                    errorCollector.notifyObservers()
                    item = ""
                } else {
                    val option = iterator.next()
                    if (iterator.hasNext()) {
                        errorCollector.errors.add(
                            Throwable("Multiple options found with value = \"$value\", selecting first one")
                        )
                        errorCollector.notifyObservers()
                    }
                    // Shows the option's text when it has one, otherwise its value, evaluated with
                    // the same resolver.
                    item = (option.text ?: option.value).evaluate(resolver) as CharSequence
                }
                (config as SelectView).setText(item)
            }
            else -> {
                val id = newSelection as String?
                if (id != null) {
                    val layout = main as DivStateLayout
                    // Switches only when the layout already has a state id and the new id differs;
                    // a null current id or the same id leaves the view unchanged.
                    if (layout.stateId != null && id != layout.stateId) {
                        val div = extra as StateDiv
                        // Uses the state id variable name when set, otherwise the div id,
                        // otherwise an empty string.
                        val divData = div.stateIdVariable ?: div.divId ?: ""
                        val newStatePath = (config as StatePath).append(
                            divData,
                            id,
                        )
                        (tools as BindingContext).divView.switchToState(
                            newStatePath,
                            true,
                        )
                    }
                }
            }
        }
    }

    /**
     * The lookup happens under the map lock, but the view is produced by holder.get() after the
     * lock is released; an unregistered tag throws NoSuchElementException.
     */
    override fun obtain(tag: String): View {
        val holder: ViewSource
        synchronized(tools as ArrayMap<String, ViewSource>) {
            val viewSource =
                (tools as ArrayMap<String, ViewSource>)[tag]
                    ?: throw NoSuchElementException("Factory is not registered")
            holder = viewSource
        }
        return holder.get()
    }

    /**
     * Sizes are rounded up with ceil; for example width 10, height 6 at (20.3, 15) gives left 16,
     * top 12, right 26, bottom 18, and a stroke width of 2 then shrinks this to 17, 13, 25, 17.
     */
    override fun drawItem(
        canvas: Canvas,
        x: Float,
        y: Float,
        itemSize: ItemSize,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        val size = itemSize as RoundedRectSize
        // The paint and rect slots are reused on every call, so one drawer must not draw from two
        // threads at once.
        val paint = config as Paint
        paint.color = color
        val rect = tools as RectF
        val halfWidth = size.width / 2.0f
        rect.left = ceil(x - halfWidth)
        val halfHeight = size.height / 2.0f
        rect.top = ceil(y - halfHeight)
        rect.right = ceil(halfWidth + x)
        rect.bottom = ceil(halfHeight + y)
        // Keep the stroke inside the item bounds
        if (strokeWidth > 0.0f) {
            val inset = strokeWidth / 2.0f
            rect.left += inset
            rect.top += inset
            rect.right -= inset
            rect.bottom -= inset
        }
        val radius = size.cornerRadius
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The outline is drawn only when both stroke color and stroke width are nonzero, on the
        // same inset rectangle as the fill.
        if (strokeColor != 0 && strokeWidth != 0.0f) {
            val strokePaint = extra as Paint
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
    }

    /**
     * Fills the given rectangle as is, with no rounding or inset, using the style's active color
     * and corner radius.
     */
    override fun drawActive(canvas: Canvas, rect: RectF) {
        val style = (main as IndicatorParams).style
        val shape = style as RoundedRectShape
        val paint = config as Paint
        paint.color = style.activeColor()
        val size = shape.itemSize
        val radius = size.cornerRadius
        canvas.drawRoundRect(rect, radius, radius, paint)
        val strokeColor = shape.strokeColor
        // The outline is drawn only when both the shape's stroke color and stroke width are
        // nonzero.
        if (strokeColor != 0) {
            val strokeWidth = shape.strokeWidth
            if (strokeWidth != 0.0f) {
                val strokePaint = extra as Paint
                strokePaint.color = strokeColor
                strokePaint.strokeWidth = strokeWidth
                canvas.drawRoundRect(rect, size.cornerRadius, size.cornerRadius, strokePaint)
            }
        }
    }

    /**
     * Changes the capacity of a view source that is already registered; an unknown tag throws
     * NoSuchElementException.
     */
    override fun changeCapacity(capacity: Int, tag: String) {
        synchronized(tools as ArrayMap<String, ViewSource>) {
            (tools as ArrayMap<String, ViewSource>)[tag]?.let {
                it.capacity = capacity
            } ?: throw NoSuchElementException("Factory is not registered")
        }
    }

    /**
     * The first registration for a tag wins: a later call with the same tag is ignored and does
     * not change its factory or capacity.
     */
    override fun register(tag: String, factory: ViewFactory, capacity: Int) {
        synchronized(tools as ArrayMap<String, ViewSource>) {
            if (!(tools as ArrayMap<String, ViewSource>).containsKey(tag)) {
                (tools as ArrayMap<String, ViewSource>)[tag] = ViewSource(
                    tag,
                    main as PoolProfiler,
                    config as SessionProfiler,
                    factory,
                    extra as ViewCreator,
                    capacity
                )
                return
            }
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null until initialize has set the Encryptor and key; otherwise it returns the Base64
     * IV first and the Base64 ciphertext with the tag second.
     */
    fun encrypt(text: String): Pair<String, String>? {
        if ((config as Encryptor?) != null) {
            val key = main as SecretKey
            // A fresh 12-byte IV for each call, used with a 128-bit authentication tag.
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            val output = ByteArrayOutputStream()
            val cipherStream = CipherOutputStream(output, cipher)
            cipherStream.write(text.toByteArray(Charsets.UTF_8))
            // Closing the stream finishes the cipher, which writes the GCM tag into the output.
            cipherStream.close()
            val encrypted = output.toByteArray()
            output.close()
            // Base64.DEFAULT inserts line breaks into long output, and decrypt decodes with the
            // same flag.
            val encoded = Base64.encodeToString(encrypted, Base64.DEFAULT)
            // First: Base64 IV, second: Base64 ciphertext
            return Pair(Base64.encodeToString(iv, Base64.DEFAULT), encoded)
        }
        return null
    }

    /**
     * Builds a new object on every call: kind 0 gets a WorkInitializer from its four providers,
     * and any other kind gets a SessionsManager.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val executor = (main as Provider).get() as Executor
                val eventStore = (config as Provider).get() as EventStore
                val scheduler = (tools as LazyProvider).get() as WorkScheduler
                val guard = (extra as Provider).get() as SynchronizationGuard
                WorkInitializer(executor, eventStore, scheduler, guard)
            }
            else -> {
                val app = (extra as InstanceFactory).instance as AppInstance
                val settings = (main as Provider).get() as SessionSettings
                val backgroundDispatcher = (tools as InstanceFactory).instance as CoroutineContext
                val binder = (config as Provider).get() as ServiceBinder
                SessionsManager(app, settings, backgroundDispatcher, binder)
            }
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Expects the raw IV bytes, so a caller holding encrypt's Base64 IV must decode it first;
     * returns null until initialize has set the Decryptor.
     */
    fun decrypt(data: String, iv: ByteArray): String? {
        if ((extra as Decryptor?) != null) {
            val key = main as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
            val encrypted = Base64.decode(data, Base64.DEFAULT)
            val input = ByteArrayInputStream(encrypted)
            val cipherStream = CipherInputStream(input, cipher)
            // Reads the stream one byte at a time until it reaches -1 and then copies the bytes
            // into an array for UTF-8 decoding.
            val bytes = ArrayList<Byte>()
            while (true) {
                val read = cipherStream.read()
                if (read == -1) {
                    break
                }
                bytes.add(read.toByte())
            }
            val result = ByteArray(bytes.size)
            for (index in bytes.indices) {
                result[index] = bytes[index]
            }
            return String(result, Charsets.UTF_8)
        }
        return null
    }

    /**
     * Kind 4 creates or loads the AES key and sets up the Encryptor and Decryptor; any other kind
     * registers the property receiver with the stored context.
     */
    fun initialize() {
        when (kind) {
            4 -> {
                Logger.debug("%s : init", "EncryptionManager")
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                // The key is generated only when the alias is missing, so repeated calls reuse the
                // same key store key.
                if (!keyStore.containsAlias("dtx_ignite_service_storage")) {
                    val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    generator.init(tools as KeyGenParameterSpec)
                    generator.generateKey()
                }
                val key: Key? = keyStore.getKey("dtx_ignite_service_storage", null)
                // The slots are filled only when the entry is a SecretKey; otherwise encrypt and
                // decrypt keep returning null.
                if (key is SecretKey) {
                    main = key
                    config = Encryptor()
                    extra = Decryptor(16)
                }
            }
            else -> {
                Logger.debug("%s : start", "OneDTPropertyWatchdog")
                // Does nothing when either the context or the receiver slot is null.
                val context = config as Context?
                if (context != null) {
                    val receiver = main as PropertyReceiver?
                    if (receiver != null && !receiver.registered) {
                        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
                        // On API level 33 and above registration goes through a separate helper
                        // call instead of registerReceiver.
                        if (Build.VERSION.SDK_INT >= 33) {
                            com.android.billingclient.api.a_2.o(context, receiver, filter)
                        } else {
                            context.registerReceiver(receiver, filter)
                        }
                        (main as PropertyReceiver).registered = true
                    }
                }
            }
        }
    }

    /**
     * Kind 2 passes the updater to the select view, and any other kind passes it to the state
     * layout.
     */
    override fun setValueUpdater(updater: ValueUpdater) {
        when (kind) {
            2 -> (config as SelectView).setValueUpdater(updater)
            else -> (main as DivStateLayout).setVariableUpdater(updater)
        }
    }

    /**
     * Adding a reference for a key that is already present drops the old reference's resource and
     * clears it, so only the newest reference per key stays active.
     */
    @Synchronized
    fun activate(key: ResourceKey, resource: EngineResource) {
        val reference = ResourceReference(key, resource, extra as ReferenceQueue<EngineResource>)
        val removed = (config as HashMap<ResourceKey, ResourceReference>).put(key, reference)
        if (removed != null) {
            removed.resource = null
            removed.clear()
        }
    }

    /**
     * Starts the realtime stream only when at least one listener has been added to the shared set.
     */
    @Synchronized
    fun beginRealtime() {
        if (!(main as LinkedHashSet<*>).isEmpty()) {
            (config as RealtimeClient).startStream(0L)
        }
    }

    /**
     * Returns false when the notice's callback has already been collected; otherwise it cancels
     * the notice's pending timeout and posts message 1 with the event in arg1 to the controller
     * handler.
     */
    fun cancel(record: NoticeRecord, event: Int): Boolean {
        val callback = record.callback.get() as NoticeCallback?
        if (callback != null) {
            (config as Handler).removeCallbacksAndMessages(record)
            val handler = NoticeController.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner))
            return true
        }
        return false
    }

    /**
     * Removes the key while holding the helper's lock, then notifies the listener after the lock
     * is released; references that are not cacheable or have no resource are only removed.
     */
    fun release(reference: ResourceReference) {
        val resource: Resource
        synchronized(this) {
            (config as HashMap<ResourceKey, ResourceReference>).remove(reference.key)
            if (!reference.cacheable) {
                return
            }
            resource = reference.resource ?: return
        }
        // The tools slot must hold a ResourceListener by the time this runs.
        val engineResource = EngineResource(resource, true, false, reference.key, tools as ResourceListener)
        (tools as ResourceListener).onResourceReleased(reference.key, engineResource)
    }

    /**
     * Compares by identity against the callback of the current record and is false whenever either
     * side is null.
     */
    fun isCurrent(callback: NoticeCallback?): Boolean {
        val current = extra as NoticeRecord?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Must run on a kind 6 helper, whose non-null main object is the lock; pausing twice has no
     * further effect.
     */
    fun pauseTimeout(callback: NoticeCallback?) {
        synchronized(main!!) {
            if (isCurrent(callback)) {
                val current = extra as NoticeRecord
                if (!current.paused) {
                    current.paused = true
                    (config as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    /**
     * Logs the message code and the queue size on success, and logs and drops the message when the
     * queue already holds 20.
     */
    fun queueMessage(message: Message) {
        val queue = extra as LinkedBlockingDeque<Message>
        if (queue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${queue.size}")
            return
        }
        Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
    }

    /**
     * Restarts the full timeout through scheduleTimeout rather than resuming the time that was
     * left.
     */
    fun restoreTimeout(callback: NoticeCallback?) {
        synchronized(main!!) {
            if (isCurrent(callback)) {
                val current = extra as NoticeRecord
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    /**
     * A duration of -2 never times out; -1 becomes 1500 ms, any other value of 0 or less becomes
     * 2750 ms, and positive values are used as milliseconds as they are.
     */
    fun scheduleTimeout(record: NoticeRecord) {
        var duration = record.duration
        if (duration == -2) {
            return
        }
        // -1 is the short duration, other non-positive values the long one
        if (duration <= 0) {
            duration = if (duration == -1) 1500 else 2750
        }
        val handler = config as Handler
        // Removes any earlier pending timeout for the same record, so each record has at most one
        // pending timeout.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    /**
     * Sends everything queued so far followed by the new event, in that order, from a coroutine on
     * the stored context; the queue is left empty.
     */
    fun sendLifecycleEvent(code: Int) {
        val messages = ArrayList<Message>()
        (extra as LinkedBlockingDeque<Message>).drainTo(messages)
        val message = Message.obtain(null, code, 0, 0)
        messages.add(message)
        CoroutineScope(main as CoroutineContext).launch(block = SendEventsTask(this, messages, null))
    }

    /**
     * Moves the pending record into the current slot and clears the pending slot; if the record's
     * callback is gone, the current slot is cleared again and nothing is shown.
     */
    fun showNext() {
        val next = tools as NoticeRecord?
        if (next != null) {
            extra = next
            tools = null
            val callback = next.callback.get() as NoticeCallback?
            if (callback != null) {
                val handler = NoticeController.handler
                // Message 0 tells the controller handler to show the owner of the promoted notice.
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
                return
            }
            extra = null
        }
    }

    companion object {
        /**
         * Shared notice controller, created on first access by getInstance.
         */
        @JvmField
        var instance: ServiceHelper? = null

        /** Returns the most recent message with the given code, or null when there is none. */
        @JvmStatic
        fun latestMessage(client: ServiceHelper, messages: ArrayList<Message>, code: Int): Message? {
            // Among messages with the given code, returns the one with the latest timestamp, or
            // null when none match.
            return messages.filter { it.what == code }.maxByOrNull { it.getWhen() }
        }

        /**
         * Creates a kind 6 helper on first call and returns the same one afterwards; the check and
         * assignment are not synchronized.
         */
        @JvmStatic
        fun getInstance(): ServiceHelper {
            if (instance == null) {
                instance = ServiceHelper(6)
            }
            return instance!!
        }
    }
}
