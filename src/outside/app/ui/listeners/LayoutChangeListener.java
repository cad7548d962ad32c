/*
 * A single layout-change listener serves several targets, and the integer kind given with the
 * target selects the behavior. Kind 0 resyncs a panel's overlay bounds with its anchor view on
 * every layout. Kinds 1 to 4 run once, unregistering themselves before they call into the target.
 * Any other kind records a drawer host's horizontal screen position and its visible window frame
 * on each layout. The target must have the type its kind expects, or the cast throws.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;

import callback.Callback;

import drawer.DrawerHost;

import layout.LayoutTask;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                PanelHost host = (PanelHost) target;
                // The overlay is only updated while the anchor is visible and an overlay exists;
                // otherwise it keeps its previous bounds.
                if (host.anchorView.getVisibility() == View.VISIBLE && host.boundsOverlay != null) {
                    final Rect rect = new Rect();
                    // getDrawingRect yields the anchor's own bounds in local coordinates, offset
                    // by its scroll position.
                    host.anchorView.getDrawingRect(rect);
                    host.boundsOverlay.setBounds(rect);
                    host.boundsOverlay.update(host.anchorView, null);
                }
                break;
            }
            case 1: {
                // Removing the listener first means a layout triggered from inside invoke does not
                // call it a second time.
                v.removeOnLayoutChangeListener(this);
                ((Callback) target).invoke();
                break;
            }
            case 2: {
                v.removeOnLayoutChangeListener(this);
                final DivPagerView pagerView = (DivPagerView) target;
                pagerView.getViewPager().requestTransform();
                break;
            }
            case 3: {
                v.removeOnLayoutChangeListener(this);
                final ViewPager2 viewPager = (ViewPager2) target;
                viewPager.requestTransform();
                break;
            }
            case 4: {
                v.removeOnLayoutChangeListener(this);
                final LayoutTask recyclerView = (LayoutTask) target;
                recyclerView.onLayoutDone();
                break;
            }
            default: {
                DrawerHost host = (DrawerHost) target;
                final int[] location = new int[2];
                // Only the x coordinate, location[0], is stored.
                v.getLocationOnScreen(location);
                host.screenLeft = location[0];
                // The frame is written into the host's existing Rect, so visibleFrame must already
                // be non-null.
                v.getWindowVisibleDisplayFrame(host.visibleFrame);
                break;
            }
        }
    }
}
