/*
 * One-element immutable set. Membership is an equals test, and the hash code is the element's own,
 * which matches the sum-of-hashes rule used by construct. It reports itself as not a partial view,
 * so copyOf returns it unchanged. asList makes a new one-element sequence on each call instead of
 * using the cached list.
 */
package app.collections;

/**
 * Implementation of {@link ImmutableSet} with exactly one element.
 */
public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(final Object element) {
        super();
        // Rejects a null element with NullPointerException.
        element.getClass();
        this.element = element;
    }

    @Override
    public final ImmutableSequence asList() {
        final ImmutableSequence entryList = ImmutableSequence.of(this.element);
        return entryList;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.element.equals(o);
    }

    @Override
    public final int copyIntoArray(final int n, final Object[] array) {
        // Writes the element at offset n and returns n + 1, the next free slot.
        array[n] = this.element;
        return n + 1;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final ReadOnlyIterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        // The result is the element's text in brackets; for example, an element whose text is x
        // gives "[x]".
        final String string = this.element.toString();
        final int c = com.bytedance.sdk.openadsdk.activity.a_2.c(2, string);
        final StringBuilder sb = new StringBuilder(c);
        sb.append('[');
        sb.append(string);
        sb.append(']');
        return sb.toString();
    }
}
