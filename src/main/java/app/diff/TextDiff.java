package app.diff;

public final class TextDiff {
    /**
     * start : The index at which the change starts.
     */
    public final int start;

    /**
     * added : The added number of characters to the segment
     */
    public final int added;

    /**
     * removed : The removed number of characters to the segment
     */
    public final int removed;

    /**
     * The values are stored as given; nothing checks that start, added or removed are
     * non-negative.
     */
    public TextDiff(int start, int added, int removed) {
        this.start = start;
        this.added = added;
        this.removed = removed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextDiff)) return false;

        TextDiff textDiff = (TextDiff) o;

        if (start != textDiff.start) return false;
        if (added != textDiff.added) return false;
        return removed == textDiff.removed;
    }

    @Override
    public final int hashCode() {
        // Hashes start, added, removed in the same order equals compares them, so equal diffs get
        // equal hashes.
        int result = start;

        result = 31 * result + added;
        result = 31 * result + removed;
        return result;
    }

    @Override
    public final String toString() {
        return "TextDiff(" + "start=" + start + ", added=" + added + ", removed="+ removed + ')';
    }
}
