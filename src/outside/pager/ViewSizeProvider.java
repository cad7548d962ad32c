/*
 * Supplies raw sizes from the item views the RecyclerView has laid out: the width at that position
 * when horizontal, otherwise the height. It returns null when there is no layout manager or no
 * view for the position, and SizeProvider then returns a null offset wherever a size is needed.
 */
package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import divmodels.ItemAlignment;

public final class ViewSizeProvider extends SizeProvider {
	public final RecyclerView recyclerView;
	public final boolean horizontal;

	@Override
	public final Float getRawSize(int position) {
		RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
		if (layoutManager != null) {
			View itemView = layoutManager.findViewByPosition(position);
			if (itemView != null) {
				return (float) (this.horizontal ? itemView.getWidth() : itemView.getHeight());
			}
		}
		return null;
	}

	public ViewSizeProvider(RecyclerView recyclerView, boolean horizontal, int span, Paddings paddings, ItemAlignment itemAlignment) {
		super(span, paddings, itemAlignment);
		this.recyclerView = recyclerView;
		this.horizontal = horizontal;
	}
}
