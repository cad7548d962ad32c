package app.ads.listeners

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chartboost.sdk.impl.h1_2
import com.google.android.gms.tasks.OnSuccessListener
import com.mirarex.vpn.free.master.protocol.ConnectModeView
import com.mirarex.vpn.free.master.router.AppsRouterActivity
import com.mirarex.vpn.tls.TlsPlusManager
import com.my.target.ac_2
import com.my.target.common.MyTargetActivity
import com.my.target.d3_2
import com.my.target.dc_2
import com.my.target.e1_2
import com.my.target.e5_2
import com.my.target.f5_2
import com.my.target.g3_2
import com.my.target.i3_2
import com.my.target.instreamads.InstreamAd
import com.my.target.instreamads.InstreamAudioAd
import com.my.target.j0_2
import com.my.target.n7_2
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativeAppwallAd
import com.my.target.nativeads.NativeBannerAd
import com.my.target.nativeads.views.PromoCardRecyclerView
import com.my.target.o3_2
import com.my.target.p6_2
import com.my.target.p8_2
import com.my.target.qa
import com.my.target.r6_2
import com.my.target.t7_2
import com.my.target.t_2
import com.my.target.ta
import com.my.target.u7_2
import com.my.target.w0_2
import com.my.target.x7_2
import com.my.target.x8
import com.my.target.x_2
import com.my.target.yb_2
import com.my.target.z2_2
import com.my.target.z4_2
import com.tencent.mmkv.MMKV

import io.nekohasekai.sfa.R

import app.utils.AppContext
import app.utils.AppInfo
import disposables.DisposableHelper
import emitters.CreateEmitter
import errors.ErrorCollector
import log.Logger
import logging.ErrorLogger
import model.AppItem
import sessions.SessionEvent
import sessions.SessionEvents
import transport.Transformer

import java.util.Arrays
import java.util.Collections

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Shared callback implementation; [type] selects which target [adListener] is and what is called on it.
 */
class CallbackDispatcher(@JvmField val adListener: Any?, @JvmField val type: Int) : dc_2.d, ac_2.a_2,
    e5_2.b_2, com.my.target.d.a_2, p8_2.a_2, j0_2.e.a_2, e1_2.a_2, com.my.target.l_2.b_2, r6_2.b_2.a_2,
    x_2.a_2, w0_2.a_2, z2_2.b_2, EventListener.Factory, OnSuccessListener<Any?>,
    BaseQuickAdapter.OnItemClickListener, u7_2.b_2, ErrorLogger, Transformer {

    /**
     * Which method is called depends on type. A type that does not match the adListener class
     * throws ClassCastException, and every unlisted type falls to the last branch.
     */
    override fun a() {
        when (type) {
            0 -> (adListener as MyTargetActivity).finish()
            2 -> (adListener as e5_2).a()
            4 -> (adListener as i3_2).h()
            5 -> (adListener as j0_2).g()
            8 -> r6_2.g(adListener as r6_2)
            9 -> (adListener as t7_2).b()
            10 -> x8.f(adListener as x8)
            else -> (adListener as PromoCardRecyclerView).a()
        }
    }

    override fun a(context: Context) {
        (adListener as f5_2).a(context)
    }

    /**
     * Both the listener and the ad are cast for the given type, so a mismatched ad also throws
     * ClassCastException.
     */
    override fun a(ad: t_2, adLoadListener: com.my.target.m_2) {
        when (type) {
            7 -> (adListener as qa).a(ad as ta, adLoadListener)
            16 -> (adListener as InstreamAd).a(ad as g3_2, adLoadListener)
            17 -> (adListener as InstreamAudioAd).a(ad as o3_2, adLoadListener)
            19 -> (adListener as NativeAd).a(ad as n7_2, adLoadListener)
            20 -> (adListener as NativeAppwallAd).a(ad as x7_2, adLoadListener)
            else -> NativeBannerAd.a(adListener as NativeBannerAd, ad as n7_2, adLoadListener)
        }
    }

    override fun a(state: Boolean) {
        when (type) {
            1 -> (adListener as d3_2).a(state)
            11 -> (adListener as yb_2).a(state)
            else -> (adListener as z2_2).a(state)
        }
    }

    /**
     * Returns the encoder's string as UTF-8 bytes. The log line is written for every event passed
     * in.
     */
    override fun apply(value: Any?): Any? {
        val event = value as SessionEvent
        val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun b() {
        when (type) {
            6 -> (adListener as p6_2.e).e()
            else -> (adListener as z4_2).g()
        }
    }

    /**
     * Emits the installed apps (own package and excluded packages left out), sorted,
     * with their selection taken from the saved allow list.
     */
    fun loadInstalledApps(emitter: CreateEmitter) {
        val activity = adListener as AppsRouterActivity
        val list = ArrayList<String>()
        try {
            // Any failure while reading the saved list is swallowed, and the list stays empty. A
            // trailing comma adds no empty entry, but an inner empty entry is kept.
            val key: String = TlsPlusManager.getDataKey(AppContext.get())
            val saved: String? = MMKV.mmkvWithID(key).decodeString("key_allow_app_list_2455")
            if (!TextUtils.isEmpty(saved)) {
                val parts = saved!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                if (parts.size > 0) {
                    list.addAll(parts)
                    Logger.log("allow app list = $list")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Saved packages are added to the activity's own allowed set, so they persist for later
        // lookups.
        val allowedApps = activity.allowedApps
        if (list.isNotEmpty()) {
            allowedApps.addAll(list)
        }
        val apps = ArrayList<AppItem>()
        val packageManager = activity.packageManager
        for (info in packageManager.getInstalledPackages(0)) {
            var item: AppItem? = null
            if (info != null) {
                val applicationInfo = info.applicationInfo
                val packageName = info.packageName
                // The own package and packages whose icon is 0 produce no item and are skipped.
                if (!TextUtils.equals(AppInfo.packageName(), packageName) && applicationInfo!!.icon != 0) {
                    val label = applicationInfo.loadLabel(packageManager).toString()
                    val isSystemApp = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                    item = AppItem()
                    item.selected = true
                    item.applicationInfo = applicationInfo
                    item.packageName = packageName
                    item.label = label
                    // Non-system apps get weight 10000. System apps keep the AppItem default.
                    if (!isSystemApp) {
                        item.sortWeight = 10000
                    }
                }
            }
            if (item == null) {
                continue
            }
            // With allowAllApps set, every item stays selected and the saved list is ignored.
            if (!activity.allowAllApps) {
                item.selected = allowedApps.contains(item.packageName)
            }
            apps.add(item)
        }
        // Excluded packages are dropped only after all items are built, so the allowed set is not
        // affected.
        val excluded = com.bumptech.glide.d.v()
        val iterator = apps.iterator()
        while (iterator.hasNext()) {
            if (excluded.contains(iterator.next().packageName)) {
                iterator.remove()
            }
        }
        val context = AppContext.get()
        try {
            val order = Arrays.asList(*context.resources.getStringArray(R.array.apps_sort_array))
            for (app in apps) {
                val indexOf = order.indexOf(app.packageName)
                if (indexOf != -1) {
                    // A position in apps_sort_array replaces the earlier weight. Index 0 gives
                    // 100000 and index 3 gives 99700, both above 10000.
                    app.sortWeight = (1000 - indexOf) * 100
                }
            }
            Collections.sort(apps, androidx.constraintlayout.core.utils.a_2(18))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val disposed = DisposableHelper.DISPOSED
        val observer = emitter.observer
        // Disposal is checked separately before onNext and before onComplete, because the observer
        // may dispose in between.
        if (emitter.get() !== disposed) {
            observer.onNext(apps)
        }
        if (emitter.get() !== disposed) {
            try {
                observer.onComplete()
            } finally {
                // The emitter is disposed even if onComplete throws.
                DisposableHelper.dispose(emitter)
            }
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(adListener as EventListener, call)
    }

    /**
     * The error is kept in the collector before it is forwarded to the owner's logger.
     */
    override fun logError(e: Exception) {
        val collector = adListener as ErrorCollector
        collector.errors.add(e)
        collector.owner.logger().logError(e)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ConnectModeView.onModeItemClick(adListener as ConnectModeView, adapter, position)
    }

    override fun onSuccess(result: Any?) {
        h1_2.a(adListener as SuccessHandler, result)
    }
}
