/*
 * Passes a WeakReference to L7.b in mode 0 or to L7.a otherwise, handing over the reference itself
 * rather than what it points to.
 */
package app.callbacks;

import com.inmobi.media.L7;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final int mode;
    /**
     * Holding only a weak reference, a queued runnable does not keep the referent reachable.
     */
    public final WeakReference target;

    public WeakRefRunnable(int mode, WeakReference weakReference) {
        this.mode = mode;
        this.target = weakReference;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                L7.b(this.target);
                return;
            default:
                L7.a(this.target);
                return;
        }
    }
}
