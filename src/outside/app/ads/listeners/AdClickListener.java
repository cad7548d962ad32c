/*
 * Forwards a click to the stored b1 with the clicked view: kind 0 calls a, any other kind calls b.
 */
package app.ads.listeners;

import android.view.View;

import com.my.target.b1;

public final class AdClickListener implements View.OnClickListener {

    public final int kind;
    public final b1 banner;

    public AdClickListener(b1 banner , int kind) {
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0){
            banner.a(view);
        } else {
            banner.b(view);
        }

    }
}
