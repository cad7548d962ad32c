/*
 * Adapts a PagerHostView to the scrolling interface of its base class, using its ViewPager with a
 * PagerAdapter counted through getCount. Moves go through setCurrentItem, and the display metrics
 * are read once in the constructor.
 */
package div.pager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.PagerAdapter;

import widgets.PagerHostView;

public final class ViewPagerDelegate extends com.bumptech.glide.AppHelpers {
    public final PagerHostView view;

    public final DisplayMetrics metrics;

    public ViewPagerDelegate(PagerHostView view) {
        super(13);
        this.view = view;
        Resources resources = this.view.getResources();
        // getMetrics returns the object captured here and never reads the resources again.
        this.metrics = resources.getDisplayMetrics();
    }

    @Override
    public final void scrollToEnd(boolean smoothScroll) {
        int itemCount = this.getItemCount();
        // There is no range check here: with five items it moves to position 4, and with no items
        // or no adapter it passes -1 to the pager.
        int lastPosition = itemCount - 1;
        this.view.getViewPager().setCurrentItem(lastPosition, smoothScroll);
    }

    @Override
    public final void smoothScrollToItem(int position) {
        int count = this.getItemCount();
        // Positions outside 0 to count minus 1 are ignored; smoothScrollToItem scrolls smoothly while scrollToItem jumps
        // without animation.
        if (position >= 0 && position < count) {
            // A true flag animates the move; scrollToItem passes false and jumps without
            // animation.
            this.view.getViewPager().setCurrentItem(position, true);
        }

    }

    @Override
    public final void scrollToItem(int position) {
        int count = this.getItemCount();
        if (position >= 0 && position < count) {
            this.view.getViewPager().setCurrentItem(position, false);
        }
    }

    @Override
    public final int getCurrentItem() {
        // Reads the pager's own position, so it reflects moves made through any path, not only
        // through this delegate.
        return this.view.getViewPager().getCurrentItem();
    }

    @Override
    public final int getItemCount() {
        // No adapter counts as zero items, so smoothScrollToItem and scrollToItem then never move the pager.
        PagerAdapter adapter = this.view.getViewPager().getAdapter();
        // Example: getCount returning 3 allows positions 0 to 2; a null adapter gives 0.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public final DisplayMetrics getMetrics() {
        return this.metrics;
    }
}
