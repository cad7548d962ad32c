/*
 * One class implements many listener and callback interfaces and forwards each call to the object
 * held in target. The type code chosen at construction tells several overrides, namely a(), a(ad,
 * listener), a(Boolean) and b(), which class target is and which method to call. The other
 * overrides ignore type and always cast target to one fixed class, and apply ignores target as
 * well. Each instance is therefore only usable through the interfaces that match its target. A
 * mismatched target, or a mismatched ad, fails with ClassCastException at the cast, before any
 * call is made.
 */
package app.ads.listeners

import android.content.Context
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chartboost.sdk.impl.h1_2
import com.google.android.gms.tasks.OnSuccessListener
import com.mirarex.vpn.free.master.protocol.ConnectModeView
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

import errors.ErrorCollector
import logging.ErrorLogger
import sessions.SessionEvent
import sessions.SessionEvents
import transport.Transformer

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Shared callback implementation; [type] selects which object [target] is and what is called on it.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : dc_2.d, ac_2.a_2,
    e5_2.b_2, com.my.target.d.a_2, p8_2.a_2, j0_2.e.a_2, e1_2.a_2, com.my.target.l_2.b_2, r6_2.b_2.a_2,
    x_2.a_2, w0_2.a_2, z2_2.b_2, EventListener.Factory, OnSuccessListener<Any?>,
    BaseQuickAdapter.OnItemClickListener, u7_2.b_2, ErrorLogger, Transformer {

    /**
     * Which method is called depends on type. A type that does not match the class of target
     * throws ClassCastException, and every unlisted type falls to the last branch.
     */
    override fun a() {
        // For example, type 3 or type 7 reaches the else branch, which requires target to be a
        // PromoCardRecyclerView.
        when (type) {
            0 -> (target as MyTargetActivity).finish()
            2 -> (target as e5_2).a()
            4 -> (target as i3_2).h()
            5 -> (target as j0_2).g()
            8 -> r6_2.g(target as r6_2)
            9 -> (target as t7_2).b()
            10 -> x8.f(target as x8)
            else -> (target as PromoCardRecyclerView).a()
        }
    }

    /**
     * The type is ignored here, and target must be an f5_2.
     */
    override fun a(context: Context) {
        (target as f5_2).a(context)
    }

    override fun a(ad: t_2, adLoadListener: com.my.target.m_2) {
        // Both target and ad are cast, so the type must fit both. For example, type 7 needs a qa
        // target and a ta ad. Type 19 and the else branch both expect an n7_2 ad, but the else
        // branch passes the NativeBannerAd target to a static method instead.
        when (type) {
            7 -> (target as qa).a(ad as ta, adLoadListener)
            16 -> (target as InstreamAd).a(ad as g3_2, adLoadListener)
            17 -> (target as InstreamAudioAd).a(ad as o3_2, adLoadListener)
            19 -> (target as NativeAd).a(ad as n7_2, adLoadListener)
            20 -> (target as NativeAppwallAd).a(ad as x7_2, adLoadListener)
            else -> NativeBannerAd.a(target as NativeBannerAd, ad as n7_2, adLoadListener)
        }
    }

    override fun a(state: Boolean) {
        // Only types 1 and 11 are special; every other type requires a z2_2 target.
        when (type) {
            1 -> (target as d3_2).a(state)
            11 -> (target as yb_2).a(state)
            else -> (target as z2_2).a(state)
        }
    }

    /**
     * The SessionEvent is encoded to a string, and its UTF-8 bytes are returned. The log line is
     * fixed text, written the same way for every event.
     */
    override fun apply(value: Any?): Any? {
        val event = value as SessionEvent
        val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Only type 6 differs; every other type calls g on a z4_2 target.
     */
    override fun b() {
        when (type) {
            6 -> (target as p6_2.e).e()
            else -> (target as z4_2).g()
        }
    }

    /**
     * The listener held in target is passed with the call to Util.a, and whatever that returns
     * becomes the listener for this call.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * The exception is stored in the collector's list before the owner's logger sees it. If
     * logging throws, the exception is still recorded.
     */
    override fun logError(e: Exception) {
        val collector = target as ErrorCollector
        collector.errors.add(e)
        collector.owner.logger().logError(e)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked view is dropped; only the adapter and position reach the handler.
        ConnectModeView.onModeItemClick(target as ConnectModeView, adapter, position)
    }

    override fun onSuccess(result: Any?) {
        h1_2.a(target as SuccessHandler, result)
    }
}
