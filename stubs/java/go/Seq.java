/*
 * Stand-in for go.Seq, the gomobile runtime bridge that comes with libbox (sing-box's Go engine
 * for Android). The real one ties Java objects to Go references. Here it keeps the Android
 * context and a table of the live engine objects (BoxService, CommandServer) by reference
 * number; destroyRef drops an object from that table.
 */
package go;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    private static Context context;
    private static final Map<Integer, Object> refs = new HashMap<>();
    private static int nextRef = 1;

    private Seq() {
    }

    public static synchronized void setContext(Context ctx) {
        if (ctx == null) throw new NullPointerException("context");
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Registers an engine object and returns its reference number (used by the libbox stand-in). */
    public static synchronized int incRef(Object o) {
        int ref = nextRef++;
        refs.put(ref, o);
        return ref;
    }

    /** Releases the reference; an unknown number is an error, as in the real bridge. */
    public static synchronized void destroyRef(int refnum) {
        if (refs.remove(refnum) == null) {
            throw new IllegalStateException("unknown ref " + refnum);
        }
    }
}
