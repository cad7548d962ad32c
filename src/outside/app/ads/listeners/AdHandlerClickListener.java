/*
 * Forwards a click to the static c8 methods with the stored handler and the clicked view: kind 0
 * uses c8.a, any other kind c8.b.
 */
package app.ads.listeners;

import android.view.View;

import com.my.target.c8;

public final class AdHandlerClickListener implements View.OnClickListener {

    public final int kind;
    public final c8 handler;

    public AdHandlerClickListener(c8 handler , int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0){
            c8.a(handler, view);
        } else {
            c8.b(handler, view);
        }

    }
}
