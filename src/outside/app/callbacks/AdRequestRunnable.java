/*
 * Holds a result handler and an item until run, then makes one static call on them chosen by mode:
 * 0 calls W9.a and 1 calls ca_2.b.
 */
package app.callbacks;

import com.inmobi.media.W9;
import com.inmobi.media.ca_2;

import app.functions.ResultHandler;

public final class AdRequestRunnable implements Runnable {
    public final int mode;
    public final ca_2 item;
    public final ResultHandler target;

    public AdRequestRunnable(ResultHandler resultHandler, ca_2 item, int mode) {
        this.mode = mode;
        this.target = resultHandler;
        this.item = item;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                W9.a(this.target, this.item);
                return;
            case 1:
                ca_2.b(this.target, this.item);
                return;
            // Every other mode, negatives included, reaches ca_2.a.
            default:
                ca_2.a(this.target, this.item);
                return;
        }
    }
}
