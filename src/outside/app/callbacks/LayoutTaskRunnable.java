/*
 * Queues one of four static calls on a w5_2 target: mode 0 runs b, 1 runs e and 2 runs d.
 */
package app.callbacks;

import com.inmobi.media.w5_2;

public final class LayoutTaskRunnable implements Runnable {
    public final int mode;
    public final w5_2 target;

    public LayoutTaskRunnable(w5_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                w5_2.b(this.target);
                return;
            case 1:
                w5_2.e(this.target);
                return;
            case 2:
                w5_2.d(this.target);
                return;
            // Any other mode, including 3 and negatives, runs w5_2.c.
            default:
                w5_2.c(this.target);
                return;
        }
    }
}
