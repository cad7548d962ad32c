/*
 * Holds a tc_2 target and an ad request status until run, then hands both to tc_2.b in mode 0.
 */
package app.callbacks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.tc_2;

public final class RequestStatusRunnable implements Runnable {
    public final int mode;
    public final InMobiAdRequestStatus status;
    public final tc_2 target;

    public RequestStatusRunnable(tc_2 target, InMobiAdRequestStatus inMobiAdRequestStatus, int mode) {
        this.mode = mode;
        this.target = target;
        this.status = inMobiAdRequestStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                tc_2.b(this.target, this.status);
                return;
            // Any other mode hands the same pair to tc_2.a.
            default:
                tc_2.a(this.target, this.status);
                return;
        }
    }
}
