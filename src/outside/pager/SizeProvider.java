package pager;

import divmodels.ItemAlignment;

import errors.UnexpectedCaseException;

/**
 * Places an item within span according to the unit ordinal. Ordinal 1 centres it, for example span
 * 100 and size 40 give 30. Any ordinal above 2 throws.
 */
public abstract class SizeProvider {
	public final int span;
	public final Paddings alignment;
	public final ItemAlignment unit;

	public abstract Float getRawSize(int i);

	public final Float getStartOffset(int i) {
		int ordinal = this.unit.ordinal();
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal == 2) {
					return this.alignment.end;
				}
				throw new UnexpectedCaseException(2);
			}
			Number size = getRawSize(i);
			if (size != null) {
				float f = size.floatValue();
				return (this.span - f) / 2.0F;
			}
			return null;
		}
		// Ordinal 0: span minus start minus size, for example 100 - 8 - 40 = 52. This is null when
		// the raw size is unknown.
		Number size = getRawSize(i);
		if (size != null) {
			float f = size.floatValue();
			return (float) this.span - this.alignment.start - f;
		}
		return null;
	}

	public final Float getEndOffset(int i) {
		int ordinal = this.unit.ordinal();
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal == 2) {
					Number size = getRawSize(i);
					if (size != null) {
						float f = size.floatValue();
						return (float) this.span - this.alignment.end - f;
					}
					return null;
				}
				throw new UnexpectedCaseException(2);
			}
			Number size = getRawSize(i);
			if (size != null) {
				float f = size.floatValue();
				return (this.span - f) / 2.0F;
			}
			return null;
		}
		// Ordinal 0 needs no item size, so this branch never returns null.
		return this.alignment.start;
	}

	public SizeProvider(int span, Paddings alignment, ItemAlignment unit) {
		super();
		this.span = span;
		this.alignment = alignment;
		this.unit = unit;
	}
}
