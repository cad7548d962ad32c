/*
 * Carries a tracker, a key-event callback, a timestamp, a visibility flag and a view state until
 * run, then passes all five to a Z.a overload. Both modes forward the same values; only the cast
 * of callback, and so the overload chosen, differs.
 */
package app.callbacks;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.Ba;
import com.inmobi.media.Z;
import com.inmobi.media.ra;

public final class KeyEventRunnable implements Runnable {
    public final long delay;
    public final boolean flag;
    public final KeyEvent.Callback callback;
    public final ra extra;
    public final int mode;
    public final Z target;

    /**
     * timestamp lands in delay, isVisible in flag and viewState in extra; run forwards them in
     * that order.
     */
    public KeyEventRunnable(Z trackerInfo, KeyEvent.Callback callback, long timestamp, boolean isVisible, ra viewState, int mode) {
        this.mode = mode;
        this.target = trackerInfo;
        this.callback = callback;
        this.delay = timestamp;
        this.flag = isVisible;
        this.extra = viewState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs callback to be a Ba; any other mode needs an Activity, or the cast
                // throws when run executes.
                Z.a(this.target, (Ba) this.callback, this.delay, this.flag, this.extra);
                return;
            default:
                Z.a(this.target, (Activity) this.callback, this.delay, this.flag, this.extra);
                return;
        }
    }
}
