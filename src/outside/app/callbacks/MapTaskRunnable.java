/*
 * Holds a tc_2 target and a Map until run, then passes both to tc_2.a when mode is 0.
 */
package app.callbacks;

import com.inmobi.media.tc_2;

import java.util.Map;

public final class MapTaskRunnable implements Runnable {
    public final int mode;
    public final Map map;
    public final tc_2 target;

    public MapTaskRunnable(tc_2 target, Map map, int mode) {
        this.mode = mode;
        this.target = target;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                tc_2.a(this.target, this.map);
                return;
            // Every other mode passes the same pair to tc_2.b.
            default:
                tc_2.b(this.target, this.map);
                return;
        }
    }
}
