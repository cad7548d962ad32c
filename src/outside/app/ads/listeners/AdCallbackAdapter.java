/*
 * Adapts several SDK callback interfaces and ValueSupplier to a stored target and callback,
 * turning each interface method into one call on them. Each method casts target and callback to
 * the types it needs, so an instance only works through the interface that matches the objects it
 * was built with; any other call throws ClassCastException. Only the two-argument a reads kind.
 */
package app.ads.listeners;

import android.database.Cursor;

import com.chartboost.sdk.impl.y7_2;
import com.chartboost.sdk.impl.y_2;
import com.my.target.e1_2;
import com.my.target.f7_2;
import com.my.target.k1_2;
import com.my.target.k3_2;
import com.my.target.k_2;
import com.my.target.kb_2;
import com.my.target.n7_2;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.nativeads.NativeBannerAdLoader;
import com.my.target.o3_2;
import com.my.target.t_2;
import com.my.target.u5_2;

import db.DatabaseConnection;
import query.CursorQuery;
import supplier.ValueSupplier;

/** Shared callback adapter; {@code kind} selects the target for the load callback. */
public final class AdCallbackAdapter implements
        e1_2.a_2,
        com.my.target.l_2.b_2,
        k1_2,
        y7_2.b_2,
        ValueSupplier
{

    public final int kind;
    public final Object target;
    public final Object callback;

    public AdCallbackAdapter(int kind , Object target , Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void a() {
        y_2.a((y_2) target , (com.chartboost.sdk.internal.Model.a_2) callback);
    }

    @Override
    public void a(t_2 result, com.my.target.m_2 response) {
        // Kind 1 casts the result to o3_2 for a k3_2 target, kind 4 to n7_2 for a NativeAdLoader,
        // and every other kind to n7_2 for the static NativeBannerAdLoader.a.
        switch (kind){
            case 1:
                o3_2 loadedAd = (o3_2) result;
                ((k3_2) target).b((u5_2) callback, loadedAd, response);
                break;
            case 4:
                n7_2 nativeSection = (n7_2) result;
                ((NativeAdLoader) target).a((com.my.target.l_2) callback, nativeSection, response);
                break;
            default:
                n7_2 bannerSection = (n7_2) result;
                NativeBannerAdLoader.a((NativeBannerAdLoader) target, (com.my.target.l_2) callback, bannerSection, response);
                break;
        }
    }

    @Override
    public void a(Object obj) {
        ((kb_2) target).a((kb_2.a_2) callback, (com.my.target.b_2) obj);
    }

    @Override
    public void b() {
        ((f7_2) target).b((k_2)callback);
    }

    @Override
    public Object get() {
        // Runs the CursorQuery against the database and returns the resulting Cursor, which this
        // method does not close.
        DatabaseConnection database = (DatabaseConnection) target;
        Cursor cursor = (Cursor) ((CursorQuery) callback).invoke(database);
        return cursor;
    }
}
