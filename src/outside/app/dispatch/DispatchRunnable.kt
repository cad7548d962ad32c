/*
 * Runs one action chosen by an integer code, so a single Runnable class can be handed to an
 * executor or handler for many different targets. The constructor stores the target and the code,
 * and run() casts the target to the type that code expects. Each branch then calls a static helper
 * with the target, calls a method on it, or does its own work on views and listeners. Codes 0 to
 * 28 each have their own branch, and any other value, negative ones included, falls to the last
 * branch.
 */
package app.dispatch

import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.children
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import app.animation.ContainerAttachment
import app.queue.QueuedAction
import app.release.ReleaseUtils
import app.runner.TaskRunner
import app.util.Throwables
import app.views.ReleasableViewGroup
import app.views.VisibilityTracker
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.ads.InMobiBanner
import com.ironsource.adapters.inmobi.banner.InMobiBannerAdapter
import com.my.tracker.obfuscated.n2
import com.my.tracker.obfuscated.w0_2
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TapjoyConnectCore
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer

/** Runs one of several deferred actions on [target], selected by [kind]. */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The caller must pair each kind with the right target type: a target of the wrong type throws
     * ClassCastException at the cast, before any call in that branch runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val host = target as TaskHost
                // The host is not handled here but wrapped in a DispatchTask with code 3 and
                // posted to its runner, so the work runs later as that task. The runner must be a
                // TaskRunner or the cast fails.
                val task = DispatchTask(host, 3)
                (host.runner as TaskRunner).post(task)
            }
            1 -> {
                Carousel.a(target as Carousel)
            }
            2 -> {
                DefaultAnalyticsCollector.Q(target as DefaultAnalyticsCollector)
            }
            3 -> {
                QueuedAction.execute(target as QueuedAction)
            }
            4 -> {
                val attachment = target as ContainerAttachment
                val listener = attachment.listener
                // With no listener set this branch does nothing. Otherwise the content and
                // container are passed with a fixed true as the third argument.
                if (listener != null) {
                    val container = attachment.container
                    listener.onAttach(attachment.content, container, true)
                }
            }
            5 -> {
                TapjoyConnectCore.a(target as TJSetUserIDListener)
            }
            6 -> {
                val viewGroup = target as ReleasableViewGroup
                // Each child is released through the group's visitor before any child is removed.
                // Calling removeAllViews first would leave the loop no children, so no release
                // would happen.
                for (view in viewGroup.children) {
                    ReleaseUtils.release(viewGroup.releaseViewVisitor, view)
                }
                viewGroup.removeAllViews()
            }
            7 -> {
                val tracker = target as VisibilityTracker
                val iterator = (tracker.observers.items as ArrayList<*>).iterator()
                if (iterator.hasNext()) {
                    throw Throwables.unreachable(iterator)
                }
                // The loop above throws if the observer list has any item, so this flag is cleared
                // only when that list is empty.
                tracker.checkScheduled = false
            }
            // From this code to the end, each branch passes the cast target to one call and adds
            // no logic of its own.
            8 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            }
            9 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
            10 -> {
                MaxAdViewImpl.i(target as MaxAdViewImpl)
            }
            11 -> {
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            }
            12 -> {
                MaxFullscreenAdImpl.b_2.e(target as MaxFullscreenAdImpl.b_2)
            }
            13 -> {
                com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            }
            14 -> {
                com.applovin.impl.sdk.f.a(target as com.applovin.impl.sdk.f)
            }
            15 -> {
                com.applovin.impl.sdk.k_2.b(target as com.applovin.impl.sdk.k_2)
            }
            16 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            }
            17 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            18 -> {
                MaxAdPlacer.c(target as MaxAdPlacer)
            }
            19 -> {
                InMobiBannerAdapter.a(target as InMobiBanner)
            }
            20 -> {
                com.monetization.ads.mediation.banner.e.b(target as com.monetization.ads.mediation.banner.d)
            }
            21 -> {
                com.my.tracker.obfuscated.e.a(target as com.my.tracker.obfuscated.e)
            }
            22 -> {
                (target as n2).a()
            }
            23 -> {
                (target as w0_2).a()
            }
            24 -> {
                UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            }
            25 -> {
                BiddingBaseManager.c(target as BiddingBaseManager)
            }
            26 -> {
                ShowOperationState.a(target as ShowOperationState)
            }
            27 -> {
                BannerView.a(target as BannerView)
            }
            28 -> {
                ScarBannerContainer.a(target as ScarBannerContainer)
            }
            else -> {
                // Any kind not matched above lands here, for example -1 or 29, so the target is
                // always cast to this executor type for such values.
                com.vungle.ads.k_2.b(target as com.vungle.ads.internal.executor.f)
            }
        }
    }

}
