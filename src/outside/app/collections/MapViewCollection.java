/*
 * Values view over one of two map kinds, fixed by the constructor used: kind 0 wraps a CompactMap
 * and kind 1 a BackedMap, and every method dispatches on that tag. Changes made through the view
 * act on the backing map. For kind 1, remove, removeAll and retainAll first try the iterator-based
 * AbstractCollection versions. If those throw UnsupportedOperationException, they walk the map's
 * entries instead, gather the matching keys and change the map through them.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A view of the values of a backing map.
 */
public final class MapViewCollection extends AbstractCollection {
    public final AbstractMap backing;
    /**
     * 0 means CompactMap and 1 means BackedMap; the constructors set no other value.
     */
    public final int kind;

    public MapViewCollection(final CompactMap compactMap) {
        super();
        this.kind = 0;
        this.backing = compactMap;
    }

    public MapViewCollection(final BackedMap backedMap) {
        super();
        this.kind = 1;
        this.backing = backedMap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((CompactMap) this.backing).clear();
                return;
            default:
                ((BackedMap) this.backing).clear();
                return;
        }
    }

    @Override
    public boolean contains(final Object o) {
        switch (this.kind) {
            // Kind 1 asks the map directly; kind 0 scans the values iterator comparing with
            // equals.
            case 1:
                return ((BackedMap) this.backing).containsValue(o);
            default:
                return super.contains(o);
        }
    }

    @Override
    public boolean isEmpty() {
        // For kind 0, the inherited check is size() == 0, which reads the CompactMap's size.
        switch (this.kind) {
            default:
                return ((BackedMap) this.backing).isEmpty();
            case 0:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            default: {
                final Iterator iterator = ((BackedMap) this.backing).entrySet().iterator();
                return new MappedIterator(iterator, 1);
            }
            case 0: {
                final CompactMap compactMap = (CompactMap) this.backing;
                // A CompactMap with a delegate map iterates that map's values; otherwise a
                // CompactMapIterator over the CompactMap is used.
                final Map map = compactMap.delegateOrNull();
                if (map != null) {
                    return map.values().iterator();
                } else {
                    return new CompactMapIterator(compactMap, 2);
                }
            }
        }
    }

    @Override
    public boolean remove(final Object o) {
        switch (this.kind) {
            case 1: {
                boolean remove;
                try {
                    // The inherited version finds the value with the view's own iterator and
                    // removes it through that iterator.
                    remove = super.remove(o);
                } catch (UnsupportedOperationException e) {
                    // Fall back to removing the first entry that maps to the value.
                    final BackedMap backedMap = (BackedMap) this.backing;
                    final Iterator iterator = backedMap.entrySet().iterator();
                    Map.Entry entry;
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                        entry = (Map.Entry) iterator.next();
                    } while (!com.bumptech.glide.c.Y(o, entry.getValue()));
                    // Only that one entry is removed, even when several keys hold the value.
                    backedMap.remove(entry.getKey());
                    remove = true;
                }
                return remove;
            }
            default:
                return super.remove(o);
        }
    }

    @Override
    public boolean removeAll(final Collection c) {
        switch (this.kind) {
            case 1: {
                boolean removeAll;
                try {
                    // Rejects a null collection with NullPointerException before anything is
                    // removed.
                    c.getClass();
                    removeAll = super.removeAll(c);
                } catch (UnsupportedOperationException e) {
                    // Gathers the keys of entries whose values are in c and then drops them
                    // through the key set, which reports whether the map changed; for example,
                    // {1=x, 2=y, 3=x} with c = [x] gives keys 1 and 3.
                    final HashSet<Object> keys = new HashSet<>();
                    final BackedMap backedMap = (BackedMap) this.backing;
                    for (final Map.Entry entry : (Set<Map.Entry>) backedMap.entrySet()) {
                        if (c.contains(entry.getValue())) {
                            keys.add(entry.getKey());
                        }
                    }
                    removeAll = backedMap.keySet().removeAll(keys);
                }
                return removeAll;
            }
            default:
                return super.removeAll(c);
        }
    }

    @Override
    public boolean retainAll(final Collection c) {
        switch (this.kind) {
            case 1: {
                boolean retainAll;
                try {
                    c.getClass();
                    retainAll = super.retainAll(c);
                } catch (UnsupportedOperationException e) {
                    // Keys whose values are in c are kept and all others are removed through the
                    // key set; for example, {1=x, 2=y} with c = [x] leaves only 1.
                    final HashSet<Object> keys = new HashSet<>();
                    final BackedMap backedMap = (BackedMap) this.backing;
                    for (final Map.Entry entry : (Set<Map.Entry>) backedMap.entrySet()) {
                        if (c.contains(entry.getValue())) {
                            keys.add(entry.getKey());
                        }
                    }
                    retainAll = backedMap.keySet().retainAll(keys);
                }
                return retainAll;
            }
            default:
                return super.retainAll(c);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            default: {
                // Kind 1 reads the size of the BackedMap's delegate field directly rather than
                // calling the map's size().
                return ((BackedMap) this.backing).delegate.size();
            }
            case 0: {
                return ((CompactMap) this.backing).size();
            }
        }
    }

}
