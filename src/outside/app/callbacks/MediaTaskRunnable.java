/*
 * Defers one of three static calls on a b7_2 target: mode 0 runs b and mode 1 runs d.
 */
package app.callbacks;

import com.inmobi.media.b7_2;

public final class MediaTaskRunnable implements Runnable {
    public final int mode;
    public final b7_2 target;

    public MediaTaskRunnable(b7_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                b7_2.b(this.target);
                return;
            case 1:
                b7_2.d(this.target);
                return;
            // Any other mode runs b7_2.a.
            default:
                b7_2.a(this.target);
                return;
        }
    }
}
