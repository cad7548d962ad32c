/*
 * Defers one of three static calls on an M5 target: mode 0 runs c and mode 1 runs a.
 */
package app.callbacks;

import com.inmobi.media.M5;

public final class ModuleTaskRunnable implements Runnable {
    public final int mode;
    public final M5 target;

    public ModuleTaskRunnable(M5 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                M5.c(this.target);
                return;
            case 1:
                M5.a(this.target);
                return;
            // Every remaining mode runs M5.b.
            default:
                M5.b(this.target);
                return;
        }
    }
}
