/*
 * Captures a target and up to two values so that a later run() makes one SDK call; kind picks the
 * call and how each field is cast. The field named context holds a Context only for kinds 0 to 3,
 * 5, 6 and 7, while kinds 4, 8, 9 and 10 and the default reuse it for a response, a String, a
 * request, an o0 or a DeferredActionRunnable.
 */
package app.ads.listeners;

import android.content.Context;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.c3_2;
import com.chartboost.sdk.impl.h7;
import com.chartboost.sdk.impl.o0;
import com.chartboost.sdk.impl.y_2;
import com.my.target.common.MyTargetConfig;
import com.my.target.g6_2;
import com.my.target.h0_2;
import com.my.target.h8_2;
import com.my.target.i7_2;
import com.my.target.ib;
import com.my.target.l3_2;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.r7_2;
import com.my.target.t_2;
import com.my.target.y1_2;
import com.my.tracker.campaign.CampaignService;

/** Runs a deferred SDK call with up to two arguments; {@code kind} selects which. */
public final class AdTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object context;
    public final Object argument;

    /**
     * The parameter order differs from the field order: the second parameter fills argument and
     * the third fills context.
     */
    public AdTaskRunnable(Object target , Object argument , Object context , int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.argument = argument;
    }

    /**
     * Fixes kind 3, so run() calls source.a(context, adParams).
     */
    public AdTaskRunnable(ib source , Context context , h0_2 adParams) {
        kind = 3;
        target = source;
        this.context = context;
        argument = adParams;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                r7_2 payload = (r7_2) argument;
                ((h8_2) target).a(payload, (Context) context);
                break;
            case 1:
                NativePromoBanner nativePromoBanner = (NativePromoBanner) argument;
                // In kinds 1 and 2 target is a String passed as the first argument of the static
                // i7_2.a, not an object to call on.
                i7_2.a((String) target , nativePromoBanner , (Context) context);
                break;
            case 2:
                NativeBanner nativeBanner = (NativeBanner) argument;
                i7_2.a((String) target , nativeBanner , (Context) context);
                break;
            case 3:
                h0_2 adParams = (h0_2) argument;
                ((ib) target).a((Context) context, adParams);
                break;
            case 4:
                t_2 section = (t_2) argument;
                com.my.target.m_2 response = (com.my.target.m_2) context;
                ((com.my.target.l_2) target).a(section, response);
                break;
            case 5:
                g6_2 adData = (g6_2) argument;
                ((com.my.target.l_2) target).b(adData, (Context) context);
                break;
            case 6:
                l3_2.c((l3_2) target, (g6_2) argument, (Context) context);
                break;
            case 7:
                MyTargetConfig myTargetConfig = (MyTargetConfig) argument;
                ((y1_2) target).c(myTargetConfig, (Context) context);
                break;
            case 8:
                Ad ad = (Ad) argument;
                com.chartboost.sdk.impl.b_2.a((AdCallback) target, ad, (String) context);
                break;
            case 9:
                // Here the request comes from context and the h7 from argument, reversing the
                // slots the other kinds use.
                com.chartboost.sdk.impl.i7_2 request = (com.chartboost.sdk.impl.i7_2) context;
                c3_2.a((c3_2) target, (h7) argument, request);
                break;
            case 10:
                y_2 adHandler = (y_2) argument;
                o0 adUnit = (o0) context;
                y_2.a((com.chartboost.sdk.internal.Model.a_2) target, adHandler, adUnit);
                break;
            default:
                // Any kind not listed above lands here: argument must be a String and context a
                // DeferredActionRunnable, passed with the CampaignService to its static a.
                DeferredActionRunnable task = (DeferredActionRunnable) context;
                CampaignService.a((CampaignService) target, (String) argument, task);
                break;
        }
    }
}
