/*
 * Base for immutable sets that reject null. construct fills an open-addressing table with linear
 * probing, moves each first-seen element to the front of the caller's array and nulls the rest. It
 * then returns the shared empty set, a SingletonImmutableSet for one distinct element, or a
 * HashImmutableSet holding the array, table, mask and summed hash codes. copyOf reuses an existing
 * unsorted, non-partial immutable set and otherwise rebuilds through construct. asList builds its
 * list once and caches it.
 */
package app.collections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * An immutable {@link Set}. Does not permit null elements.
 */
public abstract class ImmutableSet extends ImmutableCollection implements Set {
    /**
     * Filled lazily by asList; transient, so serialization leaves it out.
     */
    public transient ImmutableSequence cachedList;

    /** Chooses a power-of-two hash table size for the given number of elements. */
    public static int chooseTableSize(final int setSize) {
        final int tableSize = Math.max(setSize, 2);
        if (tableSize < 751619276) {
            int n = Integer.highestOneBit(tableSize - 1) << 1;
            double add = n * 0.7;
            while (add < tableSize) {
                n <<= 1;
                add = n * 0.7;
            }
            return n;
        }
        final boolean b = tableSize < 1073741824;
        if (b) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    /** Builds a set from the first {@code n} elements of {@code array}, dropping duplicates in place. */
    public static ImmutableSet construct(final int n, final Object... array) {
        // array is changed in place and may be kept by the result, so callers pass an array they
        // no longer need, and n must not exceed its length.
        if (n == 0) {
            return HashImmutableSet.EMPTY;
        }
        if (n != 1) {
            final int tableSize = chooseTableSize(n);
            final Object[] table = new Object[tableSize];
            final int mask = tableSize - 1;
            int j = 0;
            int hashSum = 0;
            int uniques = 0;
            while (j < n) {
                final Object element = array[j];
                // A null is reported by its position, for example "at index 2"; earlier slots of
                // array may already have been rewritten by then.
                if (element == null) {
                    final StringBuilder sb = new StringBuilder(20);
                    sb.append("at index ");
                    sb.append(j);
                    throw new NullPointerException(sb.toString());
                }
                final int hashCode = element.hashCode();
                int index = CollectionHelper.spreadHash(hashCode);
                // The spread hash is masked to a slot and probed forward one slot at a time,
                // wrapping through the mask, until an empty slot or an equal element is found.
                while (true) {
                    index &= mask;
                    final Object existing = table[index];
                    if (existing == null) {
                        // uniques never exceeds j, so this write only overwrites a slot that was
                        // already read.
                        array[uniques] = element;
                        table[index] = element;
                        // Sum of the distinct elements' hash codes, wrapping on overflow, which
                        // matches the usual Set hash.
                        hashSum += hashCode;
                        ++uniques;
                        break;
                    }
                    if (existing.equals(element)) {
                        break;
                    }
                    ++index;
                }
                ++j;
            }
            // For example, [a, b, a] with n = 3 probes into 8 slots, keeps a and b, and leaves [a,
            // b, null].
            Arrays.fill(array, uniques, n, null);
            if (uniques == 1) {
                final Object element = array[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            }
            // Many duplicates leave the table oversized, so the set is rebuilt from the compacted
            // prefix; for example, 12 inputs with 4 distinct give 32 slots, while 4 need only 8,
            // which is under 16.
            if (chooseTableSize(uniques) < tableSize / 2) {
                return construct(uniques, array);
            }
            final int length = array.length;
            Object[] copy;
            // The element array is trimmed only when less than three quarters of it is used;
            // otherwise the original array, with its nulled tail, is kept.
            if (uniques < (length >> 1) + (length >> 2)) {
                copy = Arrays.copyOf(array, uniques);
            } else {
                copy = array;
            }
            return new HashImmutableSet(copy, hashSum, table, mask, uniques);
        } else {
            final Object element = array[0];
            Objects.requireNonNull(element);
            return new SingletonImmutableSet(element);
        }
    }

    static {
        ZERO = 0;
    }

    public static ImmutableSet copyOf(final Collection c) {
        // Sorted sets and partial views are rebuilt from a fresh toArray copy, which construct may
        // change freely; any other ImmutableSet is returned unchanged.
        if ((!(c instanceof ImmutableSet) || c instanceof SortedSet) || ((ImmutableSet) c).isPartialView()) {
            final Object[] array = c.toArray();
            return construct(array.length, array);
        }
        return (ImmutableSet) c;
    }

    @Override
    public ImmutableSequence asList() {
        // Built once through createAsList and cached; later calls return the same list.
        ImmutableSequence list = this.cachedList;
        if (list == null) {
            list = this.createAsList();
            this.cachedList = list;
        }
        return list;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Two hashed sets with different hash codes cannot be equal.
        if (o instanceof ImmutableSet && this instanceof HashImmutableSet) {
            final ImmutableSet other = (ImmutableSet) o;
            if (other instanceof HashImmutableSet && this.hashCode() != o.hashCode()) {
                return false;
            }
        }
        return CollectionHelper.setEquals(this, o);
    }

    @Override
    public int hashCode() {
        return CollectionHelper.setHashCode(this);
    }

    public ImmutableSequence createAsList() {
        // Snapshots the elements into an array, then wraps it as a sequence of the same length.
        final Object[] array = this.toArray(ImmutableCollection.EMPTY_ARRAY);
        SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
        return ImmutableSequence.fromArray(array.length, array);
    }

    public static final int ZERO;
}
