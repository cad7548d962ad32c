/*
 * Forwards a click to the stored v4_2 along with the k4_2 item fixed at construction: kind 0 calls
 * a(item, view), any other kind calls b(item, view).
 */
package app.ads.listeners;

import android.view.View;

import com.my.target.k4_2;
import com.my.target.v4_2;

public final class NativeClickListener implements View.OnClickListener {

    public final int kind;
    public final v4_2 target;
    public final k4_2 item;

    public NativeClickListener(v4_2 clickTarget , k4_2 clickedItem , int kind) {
        this.kind = kind;
        this.target = clickTarget;
        this.item = clickedItem;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0){
            target.a(item , view);
        } else {
            target.b(item , view);
        }

    }
}
