/*
 * Routes callbacks from several unrelated frameworks through one class: the integer kind chosen at
 * construction decides how the single delegate object is cast and which branch each override
 * takes. Ad SDK listener calls are forwarded to the matching ad wrapper's notify methods. Glide
 * factory calls build loaders, fetchers and a file encoder around the delegate. The AppBarLayout
 * insets listener, placeholder loader and JSON serializer each use the delegate as their context.
 * Only the casts tie a role to its delegate, so an instance must be registered just for the role
 * its kind and delegate were built for; a mismatch shows up as a ClassCastException at the first
 * such callback.
 */
package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import cd.b0_2
import cd.h0_2

import com.google.android.material.appbar.AppBarLayout
import com.yandex.div.R
import com.yandex.div.core.widget.LoadableImageView
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

import ads.AdBase
import ads.BigoAd
import ads.YandexAppOpenAd
import ads.YandexBannerAd
import ads.YandexInterstitialAd
import ads.YandexNativeAd
import ads.YandexRewardedAd

import adcontrol.AdController
import adcontrol.DelayedAdAction

import adevents.AdEventListener

import adrequest.AdRequest

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader

import eh.i1_2
import eh.p_2

import gf.hc_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService

import jd.u_2

import org.json.JSONObject

import se.v_2

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener

// One callback object for many roles; [kind] selects the role and [delegate] holds its target.
class TaggedAdapter : w2.b_2, ed.a_2, AdInteractionListener, BannerAdEventListener, InterstitialAdEventListener,
        NativeAdEventListener, AppOpenAdEventListener, RewardedAdEventListener, Flow<Any?>, AdEventListener,
        ge.g_2, OnApplyWindowInsetsListener, ModelLoaderFactory<Any, Any>, AssetUriLoader.AssetFetcherFactory<Any>,
        Encoder<InputStream>, UriLoader.LocalUriFetcherFactory<Any> {

    /**
     * Fixed at construction; the when branches compare it against 7 to 11 for ad wrappers and 19,
     * 23, 24 and 25 for the JSON and Glide roles, and every other value falls to a default branch.
     */
    val kind: Int
    /**
     * Typed as Any; each method casts it to the type its role expects, so the constructor that set
     * it decides which methods may be called.
     */
    val delegate: Any

    constructor(kind: Int) : super() {
        this.kind = kind
        // Only kinds 16, 19, 20 and 24 get a dedicated starting delegate; any other kind starts
        // with an empty ConcurrentLinkedQueue.
        delegate = when (kind) {
            16 -> WeakHashMap<Any, Any>()
            // Kind 19 pairs with i() and q(), which return and accept a JSONObject; kind 20 falls
            // to their else branches, which use Uri.
            19 -> JSONObject()
            20 -> Uri.EMPTY
            24 -> i0.d0_2(7)
            else -> ConcurrentLinkedQueue<Any>()
        }
    }

    constructor(delegate: h0_2, config: cg.a_2) : super() {
        // config is accepted but not stored; only the h0_2 delegate and kind 22 are kept.
        kind = 22
        this.delegate = delegate
    }

    /**
     * The caller must pass a delegate matching what the kind's branches cast to, e.g. a BigoAd
     * with kind 7, or an AdController for scheduleRetry and onAdReady.
     */
    constructor(delegate: Any, kind: Int) : super() {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(scrollableViewPager: v_2) : super() {
        kind = 28
        delegate = scrollableViewPager
    }

    companion object {
        @JvmStatic
        fun applyShadow(view: View, bindingContext: cd.k_2, border: hc_2?) {
            // A jd.g_2 view applies the border itself, and the elevation logic below is skipped.
            if (view is jd.g_2) {
                view.a(view, bindingContext, border)
                return
            }
            // Elevation stays 0 unless border is non-null, r0(border) is false, border.c evaluates
            // true against the binding context's resolver, and border.d is null; only then does it
            // take the div_shadow_elevation dimension.
            var elevation = 0.0f
            if (border != null && !com.bumptech.glide.c.r0(border)) {
                val resolver = bindingContext.b
                if (border.c.a(resolver) && border.d == null) {
                    elevation = view.resources.getDimension(R.dimen.div_shadow_elevation)
                }
            }
            // Assigned on every path, so a view rebound without a qualifying border has an earlier
            // shadow reset to 0.
            view.elevation = elevation
        }
    }

    private fun releaseResources() {
    }

    private fun cancelPending() {
    }

    private fun clearCache() {
    }

    private fun stopTimers() {
    }

    private fun unregisterReceivers() {
    }

    private fun detachListeners() {
    }

    private fun resetState() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> {
        // Fetcher factory for the UriLoader built in build(multiFactory); the delegate must be a
        // ContentResolver.
        return com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 1) as DataFetcher<Any>
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        (delegate as i1_2).collect(p_2(collector, 1))
    }

    fun applyPlaceholder(
        imageView: u_2,
        errorCollector: ld.c,
        preview: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onSetPlaceholder: (Drawable) -> Unit,
        onSetPreview: (Any?) -> Unit
    ) {
        // task doubles as a flag: it is non-null after the preview branch, which skips the colour
        // fallback at the end.
        var task: Any? = null
        if (preview != null) {
            val callback = b0_2(errorCollector, onSetPlaceholder, this, placeholderColor, onSetPreview)
            val loadingTask = imageView.loadingTask
            // Any earlier decode for the same view is cancelled before a new one starts.
            loadingTask?.cancel(true)
            val onDecoded = af.l_2(2, callback, imageView)
            val decodeTask = ec.b_2(preview, synchronous, onDecoded)
            // Synchronous decoding runs on the calling thread; otherwise the delegate must be an
            // ExecutorService, and the returned Future is kept.
            if (synchronous) {
                decodeTask.run()
            } else {
                task = (delegate as ExecutorService).submit(decodeTask)
            }
            // Only the asynchronous Future is tagged on the view under bitmap_load_references_tag;
            // the synchronous path leaves task null and skips the tag.
            if (task != null) {
                (imageView as LoadableImageView).setTag(R.id.bitmap_load_references_tag, task)
            }
            // Set to Unit, so the ColorDrawable fallback runs only when preview is null.
            task = Unit
        }
        if (task == null) {
            onSetPlaceholder(ColorDrawable(placeholderColor))
        }
    }

    override fun scheduleRetry(code: Int) {
        val controller = delegate as AdController
        // Whatever the code, each call posts DelayedAdAction(this, 0) on the controller's handler
        // 600 ms later, so repeated calls queue repeated actions.
        controller.handler.postDelayed(DelayedAdAction(this, 0), 600)
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        // Picks the loader by kind. 23 passes the AssetManager and this, acting as the asset
        // fetcher factory, to i0.b_2. 24 wraps the i0.d0_2 delegate. 25 chains the Resources onto
        // the Uri-to-InputStream loader from multiFactory. Any other kind gets a UriLoader that
        // uses this as its local fetcher factory.
        return when (kind) {
            23 -> {
                val assetManager = delegate as AssetManager
                i0.b_2(assetManager, this)
            }
            24 -> {
                val modelCache = delegate as i0.d0_2
                i0.c(modelCache, 1)
            }
            25 -> {
                val uriLoader = multiFactory.build(Uri::class.java, InputStream::class.java)
                val resources = delegate as Resources
                i0.b_2(resources, uriLoader)
            }
            else -> UriLoader(this)
        } as ModelLoader<Any, Any>
    }

    override fun get(): String {
        val context = ((delegate as nc.a_2).b) as Context
        // Returns the package name of the Context held in the delegate's b field and throws
        // instead of returning null.
        val packageName = context.packageName ?: throw NullPointerException( "Cannot return null from a non-@Nullable @Provides method" )
        return packageName
    }

    override fun teardown() {
    }

    override fun i(): Any {
        // Kind 19 returns the JSONObject delegate; any other kind casts to Uri, so it needs a Uri
        // delegate, as kind 20 gets by default.
        return when (kind) {
            19 -> delegate as JSONObject
            else -> delegate as Uri
        }
    }

    override fun onAdReady(ad: AdBase, success: Boolean) {
        val controller = delegate as AdController
        val handler = controller.handler

        // Only success chooses the action: true posts DelayedAdAction(this, 1) after 2000 ms, and
        // false posts DelayedAdAction(this, 2) after 300 ms.
        if (success) {
            val runnable = DelayedAdAction(this, 1)
            handler.postDelayed(runnable, 2000)
            return
        }

        val runnable = DelayedAdAction(this, 2)
        handler.postDelayed(runnable, 300)
    }

    fun serialize(value: Any?): String {
        val writer = StringWriter()

        // value is written through an f6.e context built from the four settings of the f6.d
        // delegate; on an IOException the text written so far is returned.
        try {
            val config = delegate as f6.d
            val context = f6.e(writer, config.a, config.b, config.c, config.d)
            context.h(value)
            context.j()
            context.b.flush()
        } catch ( _: IOException) {
            //empty
        }
        return writer.toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<Any> {
        // Used by the kind-23 loader; builds a fetcher for assetPath from the given assetManager
        // without touching the delegate.
        return com.bumptech.glide.load.data.k_2(assetManager, assetPath, 0) as DataFetcher<Any>
    }

    override fun onAdClicked() {
        // 7 is Bigo; 8 to 11 are the Yandex banner, interstitial, native and rewarded wrappers;
        // any other kind is treated as an app-open ad.
        when (kind) {
            7 -> (delegate as BigoAd).notifyClicked()
            8 -> (delegate as YandexBannerAd).notifyClicked()
            9 -> (delegate as YandexInterstitialAd).notifyClicked()
            10 -> (delegate as YandexNativeAd).notifyClicked()
            11 -> (delegate as YandexRewardedAd).notifyClicked()
            else -> (delegate as YandexAppOpenAd).notifyClicked()
        }
    }

    override fun onAdClosed() {
        (delegate as BigoAd).notifyClosed()
    }

    override fun onAdDismissed() {
        // For full-screen ads: 9 is interstitial, 11 is rewarded, and any other kind is app-open.
        when (kind) {
            9 -> (delegate as YandexInterstitialAd).notifyClosed()
            11 -> (delegate as YandexRewardedAd).notifyClosed()
            else -> (delegate as YandexAppOpenAd).notifyClosed()
        }
    }

    override fun onAdError(adError: AdError) {
        val code = adError.code
        val message = adError.message
        (delegate as BigoAd).notifyShowFailed(code, message)
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        val code = adRequestError.code
        val description = adRequestError.description
        (delegate as YandexBannerAd).notifyLoadFailed(code, description)
    }

    override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
        // The failure code forwarded below is the error object's hashCode.
        val hashCode = adError.hashCode()
        val description = adError.description
        when (kind) {
            9 -> (delegate as YandexInterstitialAd).notifyShowFailed(hashCode, description)
            11 -> (delegate as YandexRewardedAd).notifyShowFailed(hashCode, description)
            else -> (delegate as YandexAppOpenAd).notifyShowFailed(hashCode, description)
        }
    }

    override fun onAdImpression() {
        (delegate as BigoAd).notifyImpression()
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        // Same kind mapping as onAdDismissed.
        when (kind) {
            9 -> (delegate as YandexInterstitialAd).notifyImpression()
            11 -> (delegate as YandexRewardedAd).notifyImpression()
            else -> (delegate as YandexAppOpenAd).notifyImpression()
        }
    }

    override fun onAdLoaded() {
        // Casts to YandexBannerAd whatever the kind and notifies through the AdBase type.
        val ad: AdBase = delegate as YandexBannerAd
        ad.notifyLoaded()
    }

    override fun onAdOpened() {
    }

    override fun onAdShown() {
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = delegate as AppBarLayout
        // Insets are kept only when the AppBarLayout fits system windows, otherwise null is
        // stored.
        val newInsets: WindowInsetsCompat? = if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
            insets
        } else {
            null
        }
        // Drawing state and layout are updated only when the stored insets change, so repeated
        // identical dispatches do not request layout again.
        if (!ObjectsCompat.equals(appBarLayout.h, newInsets)) {
            appBarLayout.h = newInsets
            // Drawing is enabled only when w is set and topInset is positive; for example, a
            // topInset of 0 keeps willNotDraw true.
            appBarLayout.setWillNotDraw(!(appBarLayout.w != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        // The incoming insets are returned unconsumed.
        return insets
    }

    override fun onImpression(impressionData: ImpressionData?) {
        when (kind) {
            // Kind 8 only logs the banner impression and its raw data under the ad unit's tag; any
            // other kind notifies the native ad wrapper.
            8 -> com.bumptech.glide.AppHelpers.logAd(
                AdRequest.tagOf((delegate as YandexBannerAd).adUnit),
                "yandex banner ad on impression, raw = ${impressionData?.rawData}"
            )
            else -> (delegate as YandexNativeAd).notifyImpression()
        }
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    override fun onRewarded(reward: Reward) {
    }

    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val arrayPool = delegate as ArrayPool
        // A 65536-byte array is borrowed from the ArrayPool delegate and reused for every read.
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = data.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // Closing inside the try makes a close failure return false; the second close in
            // finally does nothing to an already closed FileOutputStream.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            // Failures are logged only when the StreamEncoder tag is enabled at DEBUG; otherwise
            // the false result is the only report.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (_: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failure.
            arrayPool.put(buffer)
        }
        return success
    }

    override fun q(value: Any): Boolean {
        // Type check that matches i(): kind 19 accepts a JSONObject, and any other kind accepts a
        // Uri.
        return when (kind) {
            19 -> value is JSONObject
            else -> value is Uri
        }
    }
}
