/*
 * Forwards a click and its view to the stored c9_2: kind 0 calls a, kind 1 calls b, and any other
 * kind calls c.
 */
package app.ads.listeners;

import android.view.View;

import com.my.target.c9_2;

public final class AdViewClickListener implements View.OnClickListener {

    public final int kind;
    public final c9_2 target;

    public AdViewClickListener(c9_2 clickTarget , int kind) {
        this.kind = kind;
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0){
            target.a(view);
        }else if (kind == 1){
            target.b(view);
        }else {
            target.c(view);
        }

    }
}
