package div.pager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.div.core.view2.divs.widgets.DivPagerView;

public final class DivPagerDelegate extends com.bumptech.glide.AppHelpers {

    public final DivPagerView view;

    public final DisplayMetrics metrics;

    public DivPagerDelegate(DivPagerView view) {
        super(13);
        this.view = view;
        Resources resources = this.view.getResources();
        this.metrics = resources.getDisplayMetrics();
    }

    @Override
    public final void L(boolean smoothScroll) {
        // Jumps to the last page; the flag is passed as the smooth-scroll argument.
        int itemCount = this.w();
        int lastPosition = itemCount - 1;
        this.view.getViewPager().setCurrentItem(lastPosition, smoothScroll);
    }

    @Override
    public final void M(int position) {
        int itemCount = this.w();
        // Positions outside 0 to count minus 1 are ignored; M scrolls smoothly while N jumps
        // without animation.
        if (position >= 0 && position < itemCount) {
            this.view.getViewPager().setCurrentItem(position, true);
        }
    }

    @Override
    public final void N(int position) {
        int itemCount = this.w();
        if (position >= 0 && position < itemCount) {
            this.view.getViewPager().setCurrentItem(position, false);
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
