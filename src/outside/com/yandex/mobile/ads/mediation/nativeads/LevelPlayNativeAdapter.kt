/*
 * Loads native ads through the LevelPlay SDK for the mediation layer and also runs the same load
 * as a prefetch. loadAd parses the extras, applies privacy settings and checks credentials. It
 * then builds a NativeAdDelegate to receive results. If SdkRegistry already holds both cached
 * objects, they go straight to the delegate; otherwise the SDK is initialized and, on success, the
 * controller creates and loads a native ad. Failures reach the caller's listener and, when a
 * prefetch set one up, prefetchCallback as well.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.unity3d.mediation.LevelPlayInitError
import com.yandex.mobile.ads.mediation.ironsource.AdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.AssetsCreator
import com.yandex.mobile.ads.mediation.ironsource.Dependencies
import com.yandex.mobile.ads.mediation.ironsource.ErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.ExtrasParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayController
import com.yandex.mobile.ads.mediation.ironsource.MediatedAdFactory
import com.yandex.mobile.ads.mediation.ironsource.NativeAdDelegate
import com.yandex.mobile.ads.mediation.ironsource.NullNativeListener
import com.yandex.mobile.ads.mediation.ironsource.PrefetchListenerProxy
import com.yandex.mobile.ads.mediation.ironsource.PrefetchTracker
import com.yandex.mobile.ads.mediation.ironsource.PrivacySettingsConfigurator
import com.yandex.mobile.ads.mediation.ironsource.SdkInitializer
import com.yandex.mobile.ads.mediation.ironsource.SdkRegistry
import java.util.concurrent.atomic.AtomicBoolean

class LevelPlayNativeAdapter @VisibleForTesting constructor(
    private val errorFactory: ErrorFactory = ErrorFactory(),
    private val adapterInfoProvider: AdapterInfoProvider = AdapterInfoProvider(),
    private val initializer: SdkInitializer = Dependencies.sdkInitializer(),
    private val privacySettingsConfigurator: PrivacySettingsConfigurator = Dependencies.privacySettingsConfigurator(),
    private val levelPlayNativeController: LevelPlayController = Dependencies.levelPlayNativeController(),
    private val levelPlayAssetsCreator: AssetsCreator = AssetsCreator(),
    private val levelPlayMediatedNativeAdFactory: MediatedAdFactory = MediatedAdFactory(),
) : MediatedNativeAdapter(), MediatedAdapterPrefetcher {

    /**
     * Replaced on every loadAd. The init success callback reads this field when it fires, so
     * clearing it in onInvalidate first means no ad is created.
     */
    private var delegate: NativeAdDelegate? = null
    /**
     * Set only by prefetchAd. Each new delegate copies this value when it is built, so it must be
     * set before loadAd runs.
     */
    private var prefetchCallback: PrefetchListenerProxy? = null
    private val prefetching = AtomicBoolean(false)

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.8.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.8.0.0")
            .build()
    }

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val extras = ExtrasParser(localExtras, serverExtras)
            val credentials = extras.parseCredentials()

            // Runs before the credential check, so consent and age settings are applied even when
            // the load then fails for missing credentials.
            privacySettingsConfigurator.configure(context, extras.userConsent(), extras.ageRestrictedUser())

            if (credentials == null) {
                reportFailure(mediatedNativeAdapterListener, "IronSource SDK requires appKey/instanceId parameter to initialize")
                return
            }

            val appKey = credentials.appKey()
            val instanceId = credentials.instanceId()

            // The delegate keeps the prefetchCallback value current at this point. A proxy set by
            // a later prefetch does not reach this delegate.
            delegate = NativeAdDelegate(
                listener = mediatedNativeAdapterListener,
                assetsCreator = levelPlayAssetsCreator,
                adFactory = levelPlayMediatedNativeAdFactory,
                errorFactory = errorFactory,
                prefetchListenerProxy = prefetchCallback,
            )

            val shared = SdkRegistry.shared()
            val cached = SdkRegistry.cached()

            // Initialization is skipped only when both values are present. If either one is null,
            // the code goes on to initialize the SDK.
            if (cached != null && shared != null) {
                delegate?.onAdLoaded(cached, shared)
                return
            }

            // On init failure the error is built here with code 1 instead of through errorFactory.
            // A null SDK message becomes "Unknown reason".
            initializer.initialize(
                context = context,
                appKey = appKey,
                onFailure = { error: LevelPlayInitError ->
                    val requestError = MediatedAdRequestError(1, error.errorMessage ?: "Unknown reason")
                    mediatedNativeAdapterListener.onAdFailedToLoad(requestError)
                    prefetchCallback?.onAdFailedToLoad(requestError.code, requestError.description)
                },
                onSuccess = {
                    val tracker = delegate
                    if (tracker != null) {
                        // Uses the delegate as it stands when initialization finishes, not the
                        // local built above.
                        val source = levelPlayNativeController.createNativeAd(instanceId, tracker)
                        levelPlayNativeController.loadNativeAd(source)
                    }
                },
            )
        } catch (throwable: Throwable) {
            // Any throwable from parsing, configuring or the initialize call ends up here. Its
            // message may be null, and errorFactory receives it as is.
            reportFailure(mediatedNativeAdapterListener, throwable.message)
        }
    }

    /**
     * Sends the same error to the caller's listener and, if present, to the prefetch proxy, as
     * code plus description.
     */
    private fun reportFailure(mediatedNativeAdapterListener: MediatedNativeAdapterListener, rawMessage: String?) {
        val error = errorFactory.createError(rawMessage)
        mediatedNativeAdapterListener.onAdFailedToLoad(error)
        prefetchCallback?.onAdFailedToLoad(error.code, error.description)
    }

    /**
     * Drops both references. Callbacks still pending see null here and skip the prefetch report
     * and the ad creation.
     */
    override fun onInvalidate() {
        prefetchCallback = null
        delegate = null
    }

    /**
     * The prefetch extras are passed as server extras and the local extras are empty. Each call
     * replaces any earlier proxy.
     */
    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener,
    ) {
        prefetching.set(true)

        // This must come before the loadAd call below, so the delegate built there reports to this
        // proxy.
        prefetchCallback = PrefetchListenerProxy(listener, PrefetchTracker())

        // Results of a prefetch go to prefetchCallback, so the load itself gets a no-op listener.
        loadAd(context = context, mediatedNativeAdapterListener = NullNativeListener(), localExtras = emptyMap(), serverExtras = extras)
    }
}
