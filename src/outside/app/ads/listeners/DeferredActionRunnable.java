/*
 * Wraps one target and a selector so that a later run() makes a single no-argument call on it.
 * Each kind casts target to exactly one type, so the kind given at construction must match the
 * object or run() throws ClassCastException. Kinds 12, 14, 15 and 16 pass the target to a static
 * method of its own class, while kinds 0 to 11, 13 and 19 call an instance method on it.
 */
package app.ads.listeners;

import com.chartboost.sdk.impl.u1;
import com.chartboost.sdk.impl.u7_2;
import com.chartboost.sdk.impl.w5_2;
import com.chartboost.sdk.impl.x1_2;
import com.my.target.common.MyTargetContentProvider;
import com.my.target.common.views.StarsRatingView;
import com.my.target.d3_2;
import com.my.target.f5_2;
import com.my.target.i3_2;
import com.my.target.m0;
import com.my.target.t9_2;
import com.my.target.vb_2;
import com.my.target.yb_2;
import com.my.target.z2_2;
import com.my.tracker.campaign.CampaignService;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import callbacks.PendingCallback;

/** Runs a single deferred call on {@code target}; {@code kind} selects which. */
public final class DeferredActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object object , int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void run() {
        // kinds 0 to 19 each call one method (17 and 18, the rate dialogs', are in src/main); any other
        // value dispatches a PendingCallback.
        switch (kind){
            case 0:
                ((d3_2) target).g();
                break;
            case 1:
                ((d3_2.b_2) target).d();
                break;
            case 2:
                ((f5_2) target).q();
                break;
            case 3:
                ((i3_2) target).a();
                break;
            case 4:
                ((m0) target).c();
                break;
            case 5:
                ((t9_2) target).b();
                break;
            case 6:
                ((vb_2) target).a();
                break;
            case 7:
                ((yb_2) target).b();
                break;
            case 8:
                ((z2_2) target).b();
                break;
            case 9:
                ((ViewPagerFixedSizeLayout) target).requestLayout();
                break;
            case 10:
                ((MyTargetContentProvider) target).a();
                break;
            case 11:
                ((StarsRatingView) target).a();
                break;
            case 12:
                com.chartboost.sdk.impl.a_2.a((com.chartboost.sdk.impl.a_2) target);
                break;
            case 13:
                ((u1) target).c();
                break;
            case 14:
                u7_2.a((u7_2) target);
                break;
            case 15:
                w5_2.a((w5_2) target);
                break;
            case 16:
                x1_2.a((x1_2) target);
                break;
            case 19:
                ((CampaignService) target).stopSelf();
                break;
            default:
                // Kinds 17 and 18 are not cases in this switch, so here they fall through to this
                // default as well and need a PendingCallback target, as do negative and other
                // unlisted values.
                PendingCallback.dispatch((PendingCallback) target);
                break;
        }
    }
}
