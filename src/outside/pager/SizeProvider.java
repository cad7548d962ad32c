/*
 * Turns the per-position item sizes that subclasses return from getRawSize into start and end
 * offsets within span, based on the alignment ordinal. Ordinal 0 fixes the end offset at the start
 * padding and puts the start offset at span minus start padding minus size. Ordinal 2 mirrors this
 * using the end padding. Wherever a size is needed and getRawSize returns null, the offset is
 * null.
 */
package pager;

import divmodels.ItemAlignment;

import errors.UnexpectedCaseException;

/**
 * Places an item within span according to the item alignment's ordinal. Ordinal 1 centres it, for example span
 * 100 and size 40 give 30. Any ordinal above 2 throws.
 */
public abstract class SizeProvider {
	public final int span;
	public final Paddings paddings;
	public final ItemAlignment itemAlignment;

	public abstract Float getRawSize(int position);

	public final Float getStartOffset(int position) {
		int ordinal = this.itemAlignment.ordinal();
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal == 2) {
					// No size is read here, so this offset exists even when getRawSize would
					// return null.
					return this.paddings.end;
				}
				throw new UnexpectedCaseException(2);
			}
			Number size = getRawSize(position);
			if (size != null) {
				float itemSize = size.floatValue();
				return (this.span - itemSize) / 2.0F;
			}
			return null;
		}
		Number size = getRawSize(position);
		if (size != null) {
			float itemSize = size.floatValue();
			// For example, span 100, start padding 10 and size 40 give 50.
			return (float) this.span - this.paddings.start - itemSize;
		}
		return null;
	}

	public final Float getEndOffset(int position) {
		int ordinal = this.itemAlignment.ordinal();
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal == 2) {
					Number size = getRawSize(position);
					if (size != null) {
						float itemSize = size.floatValue();
						return (float) this.span - this.paddings.end - itemSize;
					}
					return null;
				}
				throw new UnexpectedCaseException(2);
			}
			Number size = getRawSize(position);
			if (size != null) {
				float itemSize = size.floatValue();
				return (this.span - itemSize) / 2.0F;
			}
			return null;
		}
		// Ordinal 0 reads no size, so this end offset never depends on getRawSize.
		return this.paddings.start;
	}

	public SizeProvider(int span, Paddings paddings, ItemAlignment itemAlignment) {
		super();
		this.span = span;
		this.paddings = paddings;
		this.itemAlignment = itemAlignment;
	}
}
