/*
 * When run, calls a() on the stored r9_2 for kind 0 and b() for any other kind.
 */
package app.ads.listeners;

import com.my.target.r9_2;

public final class AdRunnable implements Runnable {

    public final int kind;
    public final r9_2 target;

    public AdRunnable(r9_2 runner , int kind) {
        this.kind = kind;
        this.target = runner;
    }

    @Override
    public final void run() {
        if (kind == 0){
            target.a();
        } else {
            target.b();
        }

    }
}
