/*
 * Finishes an ad load by giving the listener the stored ad and price plus the result and response
 * it receives. Kind 0 casts to g3_2, b3_2 and v3_2; any other kind casts to o3_2, k3_2 and u5_2,
 * so objects built with the wrong kind fail at the cast.
 */
package app.ads.listeners;

import com.my.target.b3_2;
import com.my.target.g3_2;
import com.my.target.k3_2;
import com.my.target.o3_2;
import com.my.target.t_2;
import com.my.target.u5_2;
import com.my.target.v3_2;

public final class AdLoadListener implements com.my.target.l_2.b_2 {

    public final int kind;
    public final Object listener;
    public final t_2 ad;
    public final float price;

    public AdLoadListener(Object listener , t_2 ad , float price , int kind) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
        this.price = price;
    }

    @Override
    public final void a(t_2 result , com.my.target.m_2 response) {
        if (kind == 0){
            g3_2 loaded = (g3_2) result;
            ((b3_2) listener).a((v3_2) ad , price, loaded, response);
        } else {
            o3_2 loadedSection = (o3_2) result;
            ((k3_2) listener).a((u5_2) ad , price, loadedSection, response);
        }
    }
}
