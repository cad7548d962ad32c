/*
 * Defers one static call on an s8 target: mode 0 runs s8.b.
 */
package app.callbacks;

import com.inmobi.media.s8;

public final class MediaServiceRunnable implements Runnable {
    public final int mode;
    public final s8 target;

    public MediaServiceRunnable(s8 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                s8.b(this.target);
                return;
            // All other modes run s8.a.
            default:
                s8.a(this.target);
                return;
        }
    }
}
