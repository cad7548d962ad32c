/*
 * Dispatches each touch on the view to one of four static w3_2 handlers chosen by mode, passing
 * the target, view and event, and returns that handler's result: 0 goes to c, 1 to a and 2 to b. A
 * true result tells Android the touch was consumed.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.w3_2;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final w3_2 target;

    public TouchListener(w3_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return w3_2.c(this.target, view, motionEvent);
            case 1:
                return w3_2.a(this.target, view, motionEvent);
            case 2:
                return w3_2.b(this.target, view, motionEvent);
            // Any other mode uses w3_2.d.
            default:
                return w3_2.d(this.target, view, motionEvent);
        }
    }
}
