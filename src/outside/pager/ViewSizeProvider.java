package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import divmodels.ItemAlignment;

public final class ViewSizeProvider extends SizeProvider {
	public final RecyclerView recyclerView;
	public final boolean horizontal;

	/**
	 * Uses width when horizontal and height otherwise. Returns null when there is no layout
	 * manager or the item is not laid out, which leaves the derived offsets null.
	 */
	@Override
	public final Float getRawSize(int i) {
		RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
		if (layoutManager != null) {
			View findViewByPosition = layoutManager.findViewByPosition(i);
			if (findViewByPosition != null) {
				return (float) (this.horizontal ? findViewByPosition.getWidth() : findViewByPosition.getHeight());
			}
		}
		return null;
	}

	public ViewSizeProvider(RecyclerView recyclerView, boolean horizontal, int span, Paddings alignment, ItemAlignment wrapMode) {
		super(span, alignment, wrapMode);
		this.recyclerView = recyclerView;
		this.horizontal = horizontal;
	}
}
