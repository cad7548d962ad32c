/*
 * Computes rail offsets from the per-position offsets a SizeProvider reports, and returns 0
 * whenever the provider has no size for a position it needs.
 */
package pager;

import divmodels.ItemAlignment;

public final class RailLayout {
	public final int count;
	public final float spacing;
	public final SizeProvider itemSizes;
	public final Paddings paddings;
	public final boolean vertical;
	public final PagerWrapper wrapper;
	public final ItemAlignment itemAlignment;

	/**
	 * Returns the fractional part of the magnitude; for example, -2.75 gives 0.75.
	 */
	public static float fractionPart(float value) {
		float abs = Math.abs(value);
		return abs - (float) Math.floor(abs);
	}

	public RailLayout(int count, float spacing, SizeProvider itemSizes, Paddings paddings, boolean vertical, PagerWrapper wrapper, ItemAlignment itemAlignment) {
		super();
		this.count = count;
		this.spacing = spacing;
		this.itemSizes = itemSizes;
		this.paddings = paddings;
		this.vertical = vertical;
		this.wrapper = wrapper;
		this.itemAlignment = itemAlignment;
	}

	public final float interpolate(float fraction, int from, int to) {
		Float fromOffset = this.itemSizes.getEndOffset(from);
		if (fromOffset != null) {
			Float toOffset = this.itemSizes.getEndOffset(to);
			if (toOffset != null) {
				// A fraction of 0 yields the from offset and 1 the to offset; for example, offsets
				// 10 and 30 at 0.25 give 15 minus the start padding.
				return (float) (1 - fraction) * fromOffset + (float) toOffset * fraction - this.paddings.start;
			}
		}
		return 0.0F;
	}

	public final float computeOffset(int position, int direction) {
		int anchor;
		// Going forward pairs this position's end offset with the previous position's start
		// offset; otherwise the next position's end offset is paired with this position's start
		// offset.
		if (direction > 0) {
			anchor = position;
		} else {
			anchor = position + 1;
		}
		Float endOffset = this.itemSizes.getEndOffset(anchor);
		if (endOffset == null) {
			return 0.0F;
		}
		Float startOffset = this.itemSizes.getStartOffset(direction > 0 ? position - 1 : position);
		if (startOffset == null) {
			return 0.0F;
		}
		// For example, start 20, end 30, spacing 8 and direction -1 give -42.
		return (startOffset + endOffset - this.spacing) * ((float) direction);
	}
}
