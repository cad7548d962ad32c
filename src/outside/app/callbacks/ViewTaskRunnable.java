/*
 * Defers one of five static calls on a w1 target chosen by mode: 0 runs f, 1 runs g, 2 runs e and
 * 3 runs c.
 */
package app.callbacks;

import com.inmobi.media.w1;

public final class ViewTaskRunnable implements Runnable {
    public final int mode;
    public final w1 target;

    public ViewTaskRunnable(w1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                w1.f(this.target);
                return;
            case 1:
                w1.g(this.target);
                return;
            case 2:
                w1.e(this.target);
                return;
            case 3:
                w1.c(this.target);
                return;
            // Modes other than 0 to 3 run w1.d.
            default:
                w1.d(this.target);
                return;
        }
    }
}
