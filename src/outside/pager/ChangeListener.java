/*
 * Pager listener whose behaviour is chosen by kind. With kind 0, page selection passes the
 * position to a PageCallback target and layout changes are ignored. On selection with any other
 * kind, or on a layout change with kind 1, the target is an OffscreenLimiter. If its visible count
 * is above its stored offscreen limit, the limit is raised to that count and applied to the
 * pager's view cache and offscreen page limit.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.div.core.widget.ViewPager2Wrapper;

import divcore.PageCallback;

import pagerlisteners.LayoutPageListener;

public final class ChangeListener extends LayoutPageListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onPageSelected(int position) {
		switch (kind) {
			case 0:
				((PageCallback) target).invoke(Integer.valueOf(position));
				break;
			default:
				OffscreenLimiter limiter = (OffscreenLimiter) target;
				int visibleCount = limiter.visibleCount();
				// The limit only ever grows, so a later smaller visible count leaves the pager
				// settings unchanged.
				if (visibleCount > limiter.offscreenLimit) {
					limiter.offscreenLimit = visibleCount;
					ViewPager2Wrapper wrapper = limiter.pagerWrapper;
					RecyclerView recyclerView = wrapper.getRecyclerView();
					// If no RecyclerView is available, only the offscreen page limit is updated.
					if (recyclerView != null) {
						// The cache holds two views per offscreen slot plus three; for example, a
						// limit of 2 gives 7.
						recyclerView.setItemViewCacheSize(limiter.offscreenLimit * 2 + 3);
					}
					wrapper.getViewPager().setOffscreenPageLimit(limiter.offscreenLimit);
				}
				break;
		}
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		switch (kind) {
			case 1:
				OffscreenLimiter limiter = (OffscreenLimiter) target;
				int visibleCount = limiter.visibleCount();
				if (visibleCount > limiter.offscreenLimit) {
					limiter.offscreenLimit = visibleCount;
					ViewPager2Wrapper wrapper = limiter.pagerWrapper;
					RecyclerView recyclerView = wrapper.getRecyclerView();
					if (recyclerView != null) {
						recyclerView.setItemViewCacheSize(limiter.offscreenLimit * 2 + 3);
					}
					wrapper.getViewPager().setOffscreenPageLimit(limiter.offscreenLimit);
					break;
				}
				break;
			default:
				break;
		}
	}

	public ChangeListener(Object target, int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}
}
