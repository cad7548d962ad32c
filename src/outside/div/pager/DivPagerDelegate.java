package div.pager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;

public final class DivPagerDelegate extends com.bumptech.glide.d {

    public final DivPagerView view;

    public final DisplayMetrics metrics;

    public DivPagerDelegate(DivPagerView view) {
        super(13);
        this.view = view;
        Resources resources = this.view.getResources();
        this.metrics = resources.getDisplayMetrics();
    }

    @Override
    public final void L(boolean value) {
        // Jumps to the last page; the flag is passed as the smooth-scroll argument.
        int itemCount = this.w();
        int pos = itemCount - 1;
        this.view.getViewPager().setCurrentItem(pos, value);
    }

    @Override
    public final void M(int value) {
        int itemCount = this.w();
        // Positions outside 0 to count minus 1 are ignored; M scrolls smoothly while N jumps
        // without animation.
        if (value >= 0 && value < itemCount) {
            this.view.getViewPager().setCurrentItem(value, true);
        }
    }

    @Override
    public final void N(int state) {
        int itemCount = this.w();
        if (state >= 0 && state < itemCount) {
            this.view.getViewPager().setCurrentItem(state, false);
        }
    }

    @Override
    public final int u() {
        return this.view.getViewPager().getCurrentItem();
    }

    @Override
    public final int w() {
        // No adapter counts as zero items, so M and N then never move the pager.
        RecyclerView.Adapter adapter = this.view.getViewPager().getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public final DisplayMetrics x() {
        return this.metrics;
    }

}
