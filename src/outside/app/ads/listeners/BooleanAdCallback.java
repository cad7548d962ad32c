/*
 * Relays the flag received by a to the stored q7_2: kind 0 calls b(flag), any other kind calls
 * c(flag).
 */
package app.ads.listeners;

import com.my.target.q7_2;
import com.my.target.z2_2;

public final class BooleanAdCallback implements z2_2.b_2 {

    public final int kind;
    public final q7_2 target;

    public BooleanAdCallback(q7_2 usAgreement , int kind) {
        this.kind = kind;
        this.target = usAgreement;
    }

    @Override
    public final void a(boolean flag) {
        if (kind == 0){
            target.b(flag);
        } else {
            target.c(flag);
        }
    }
}
