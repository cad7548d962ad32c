/*
 * Builds adapter instances for the Chartboost network, creating each dependency only once and on
 * first use; the session receives the same store instance.
 */
package com.yandex.mobile.ads.mediation.chartboost

import android.content.Context

class ChartboostAdapterRegistry : AdapterFactory {

    private val store by lazy {
        ChartboostStore()
    }

    private val session by lazy {
        ChartboostSession(store)
    }

    private val settings by lazy {
        ChartboostSettings()
    }

    private val tracker by lazy {
        ChartboostTracker(0)
    }

    private val loader by lazy {
        ChartboostLoader()
    }

    /**
     * Each call passes the same lazily created objects, so every instance built by this registry
     * shares them.
     */
    override fun create(context: Context) = AdapterInstance(
        context = context,
        sdk = session,
        cordon = settings,
        logger = tracker,
        director = loader,
    )
}
