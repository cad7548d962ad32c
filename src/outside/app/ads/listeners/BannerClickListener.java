/*
 * Maps each click to one method of the stored q7_2 with the clicked view: kind 0 calls b, 1 calls
 * c, 2 calls a, 3 calls d, and any other kind calls e, so the kind numbers do not follow the
 * method letters.
 */
package app.ads.listeners;

import android.view.View;

import com.my.target.q7_2;

public final class BannerClickListener implements View.OnClickListener {

    public final int kind;
    public final q7_2 target;

    public BannerClickListener(q7_2 clickTarget , int kind) {
        this.kind = kind;
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                target.b(view);
                break;
            case 1:
                target.c(view);
                break;
            case 2:
                target.a(view);
                break;
            case 3:
                target.d(view);
                break;
            default:
                target.e(view);
                break;
        }

    }
}
