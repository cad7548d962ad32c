/*
 * Click listener that branches on mode: mode 0 returns at once, and any other mode only reads the
 * static TabView.o before returning.
 */
package app.ads.ui;

import android.view.View;

import com.yandex.div.internal.widget.tabs.TabView;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;

    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                return;
            default:
                // The value is read but not used.
                int ignored = TabView.o;
                return;
        }
    }
}
