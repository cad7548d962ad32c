/*
 * Runs one deferred job picked by mode, casting target and arg to the types that job needs. Modes
 * 0 to 21 hand the pair to static methods of InMobi and AppMetrica classes, some with the Context
 * passed second. Modes 24 to 28 serve the app's own plumbing: sending an event, completing a
 * one-shot provider, feeding a collecting provider, preparing a worker thread before its task, and
 * completing a future from a Callable. Every mode without a case, including 22 and 23, reaches the
 * default branch, which sets a click handler on a TextView.
 */
package app.callbacks;

import android.content.Context;
import android.os.StrictMode;
import android.view.WindowInsets;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.C0;
import com.inmobi.media.L4;
import com.inmobi.media.T0;
import com.inmobi.media.T1;
import com.inmobi.media.Tc;
import com.inmobi.media.V9;
import com.inmobi.media.W9;
import com.inmobi.media.Yb;
import com.inmobi.media.d1_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.k7_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.n1_2;
import com.inmobi.media.o1_2;
import com.inmobi.media.pc_2;
import com.inmobi.media.t3_2;
import com.inmobi.media.tc_2;
import com.inmobi.media.w5_2;
import com.inmobi.media.x7_2;
import com.inmobi.media.y7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import app.ads.callback.AdDataCallback;
import app.billing.BillingManager;
import app.billing.BillingResponseListener;
import app.callbacks2.Payload;
import app.callbacks2.ResultCallback;
import app.collections.ListUtils;
import app.concurrent.PriorityThreadFactory;
import app.concurrent.TaskFuture;
import app.events.Event;
import app.events.EventChannel;
import app.events.EventSink;
import app.functions.ResultHandler;
import app.providers.CollectingProvider;
import app.providers.DeferredProvider;
import app.results.Unit;
import app.tasks.FutureHolder;
import app.ui.ClickHandler;

import io.appmetrica.analytics.impl.D0;
import io.appmetrica.analytics.impl.Ib;
import io.appmetrica.analytics.impl.S;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object arg;

    /**
     * Both overloads only store the three values; this one suits modes 0, 5, 8, 9 and 10, which
     * cast target to Context.
     */
    public MultiTaskRunnable(int mode, Context context, Object arg) {
        this.mode = mode;
        this.arg = arg;
        this.target = context;
    }

    public MultiTaskRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Nothing is checked at construction, so a target or arg of the wrong type for its mode
        // throws ClassCastException only here.
        switch (this.mode) {
            case 0:
                T0.a((Context) this.target, (T0) this.arg);
                return;
            case 1:
                W9.a((ResultHandler) this.target, (V9) this.arg);
                return;
            case 2:
                d1_2.b((com.inmobi.media.k_2) this.target, (String) this.arg);
                return;
            case 3:
                f2_2.a((T1) this.target, (L4) this.arg);
                return;
            case 4:
                k7_2.a((k7_2) this.target, (Tc) this.arg);
                return;
            case 5:
                // Cases 5, 8, 9 and 10 pass arg first and the Context target second.
                m6_2.a((m6_2) this.arg, (Context) this.target);
                return;
            case 6:
                o1_2.a((o1_2) this.target, (InMobiAudio) this.arg);
                return;
            case 7:
                pc_2.a((pc_2) this.target, this.arg);
                return;
            case 8:
                t3_2.a((Integer) this.arg, (Context) this.target);
                return;
            case 9:
                t3_2.b((WindowInsets) this.arg, (Context) this.target);
                return;
            case 10:
                t3_2.a((LinkedHashMap) this.arg, (Context) this.target);
                return;
            case 11:
                tc_2.a((tc_2) this.target, (n1_2) this.arg);
                return;
            case 12:
                tc_2.a((tc_2) this.target, (Yb) this.arg);
                return;
            case 13:
                tc_2.a((tc_2) this.target, (String) this.arg);
                return;
            case 14:
                tc_2.a((tc_2) this.target, (byte[]) this.arg);
                return;
            case 15:
                tc_2.a((tc_2) this.target, (AdMetaInfo) this.arg);
                return;
            case 16:
                com.inmobi.media.u0_2.a((x7_2) this.target, (C0) this.arg);
                return;
            case 17:
                w5_2.a((w5_2) this.target, (com.inmobi.media.q0_2) this.arg);
                return;
            case 18:
                // target goes through uncast; only arg is typed.
                y7_2.a(this.target, (y7_2) this.arg);
                return;
            case 19:
                InMobiSdk.c((SdkInitializationListener) this.target, (String) this.arg);
                return;
            case 20:
                D0.a((D0) this.target, (PluginErrorDetails) this.arg);
                return;
            case 21:
                Ib.a((Ib) this.target, (S) this.arg);
                return;
            case 24: {
                // The Event is sent with Unit.INSTANCE as its second argument; target must be an
                // EventChannel, as the cast through EventSink requires.
                Unit unit = Unit.INSTANCE;
                ((EventChannel) (EventSink) this.target).send((Event) this.arg, unit);
                return;
            }
            case 25: {
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                Payload payload = (Payload) this.arg;
                // Provides once: while delegate is still EMPTY_PROVIDER, the lock swaps in the
                // payload and takes the handler, clearing its field, and the handler is called
                // only after the lock is released.
                if (deferredProvider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    ResultCallback resultCallback;
                    synchronized (deferredProvider) {
                        resultCallback = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = payload;
                    }
                    resultCallback.onResult(payload);
                    return;
                }
                // Reached when delegate is no longer EMPTY_PROVIDER, for instance on a second run
                // against the same provider.
                throw new IllegalStateException("provide() can be called only once.");
            }
            case 26: {
                CollectingProvider collectingProvider = (CollectingProvider) this.target;
                Payload payload = (Payload) this.arg;
                synchronized (collectingProvider) {
                    // While values is null the payload is queued unevaluated in pendingProviders;
                    // once values exists, payload.get() is called now and its result stored. The
                    // lock makes the check and the add one step for other code synchronized on the
                    // provider.
                    if (collectingProvider.values == null) {
                        collectingProvider.pendingProviders.add(payload);
                    } else {
                        collectingProvider.values.add(payload.get());
                    }
                }
                return;
            }
            case 27: {
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                // setThreadPriority and setThreadPolicy act on the calling thread, so this must
                // run on the thread that then executes arg; a null policy leaves that thread's
                // current StrictMode policy in place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.arg).run();
                return;
            }
            case 28: {
                Callable callable = (Callable) this.target;
                TaskFuture future = (TaskFuture) ((FutureHolder) this.arg).future;
                try {
                    // A result completes the future through set; any Exception thrown by call
                    // completes it through setException instead, while an Error is not caught and
                    // propagates to the running thread.
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            }
            // For example mode 29 lands here; target must then be a TextView and arg a
            // ClickHandler.
            default:
                ((TextView) this.target).setOnClickListener((ClickHandler) this.arg);
                return;
        }
    }
}
