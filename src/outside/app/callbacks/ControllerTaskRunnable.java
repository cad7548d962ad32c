/*
 * Defers one static call on a tc_2 instance, chosen by mode: 0 runs tc_2.c and 1 runs tc_2.b.
 */
package app.callbacks;

import com.inmobi.media.tc_2;

public final class ControllerTaskRunnable implements Runnable {
    public final int mode;
    public final tc_2 target;

    public ControllerTaskRunnable(tc_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                tc_2.c(this.target);
                return;
            case 1:
                tc_2.b(this.target);
                return;
            // Any mode besides 0 and 1 falls through to tc_2.a.
            default:
                tc_2.a(this.target);
                return;
        }
    }
}
