/*
 * Queues newly selected pager positions and turns each into a PageTask on the pager's host.
 * Positions are drained from the deque when scrolling goes idle, and also at once on the first
 * selection after currentPage was -1, so the first page does not wait for a scroll. A task is
 * queued only when the item's div data has a non-null entries list.
 */
package pager;

import androidx.viewpager2.widget.ViewPager2;

import debugconfig.DebugConfig;

import deque.ItemDeque;

import pageitems.PageItem;
import pageitems.PageTask;

import java.util.List;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
	public final PagerController pager;
	public final ItemDeque pendingPages;
	public int currentPage = -1;

	public final void dispatchPending() {
		while (true) {
			if (!this.pendingPages.isEmpty()) {
				int position = ((Number) this.pendingPages.removeFirst()).intValue();
				int flag = DebugConfig.flags;
				PageItem item = (PageItem) this.pager.items.get(position);
				List list = item.div.data().entries();
				if (list != null) {
					this.pager.host.enqueue(new PageTask(this.pager, item, list, 3));
				}
			} else {
				return;
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (state == ViewPager2.SCROLL_STATE_IDLE) {
			dispatchPending();
		}
	}

	@Override
	public final void onPageSelected(int position) {
		int flag = DebugConfig.flags;
		int previous = this.currentPage;
		// Selecting the current page again does nothing, so a position is queued once per change.
		if (previous == position) {
			return;
		}
		// Selecting -1 queues nothing but resets currentPage, so the next real selection is
		// dispatched at once.
		if (position != -1) {
			this.pendingPages.add(position);
		}
		if (previous == -1) {
			dispatchPending();
		}
		this.currentPage = position;
	}

	public PageChangeDispatcher(PagerController pager) {
		super();
		this.pager = pager;
		this.pendingPages = new ItemDeque();
	}
}
