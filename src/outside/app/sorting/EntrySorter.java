/*
 * Collects entries in insertion order and, on request, turns them into a sorted list of key-value
 * pairs that is delivered to a callback.
 */
package app.sorting;

import callbacks.ResultCallback;

import collections.CollectionUtils;
import collections.InitialValue;

import tuples.KeyValue;

import values.EntryValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EntrySorter {

    public final ResultCallback source;

    /**
     * Keys must be KeyValue and values EntryValue, because sortEntries casts each entry without
     * checking.
     */
    public final LinkedHashMap entries;

    public ResultCallback onSorted;

    /**
     * Starts as InitialValue.DEFAULT.
     */
    public Object value;

    public EntrySorter(ResultCallback source) {
        this.entries = new LinkedHashMap();
        this.value = InitialValue.DEFAULT;
        this.source = source;
    }

    public final void sortEntries() {
        Set<Map.Entry<KeyValue, EntryValue>> entrySet = this.entries.entrySet();

        // The list is presized to the entry count, since exactly one pair is added per entry.
        List resultList = new ArrayList(entrySet.size());

        Iterator iterator = entrySet.iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();

            KeyValue key = (KeyValue)entry.getKey();
            EntryValue entryValue = (EntryValue)entry.getValue();

            Object first = key.first;
            // Only the key's first component is kept, paired with the whole EntryValue; the key's
            // second component is dropped.
            resultList.add(new KeyValue(first, entryValue));
        }

        // The order comes from CollectionUtils.sorted with an o_2 built from 2. Any entries it
        // treats as equal start in the map's insertion order.
        final List<Object> sorted = CollectionUtils.sorted(new com.yandex.div.internal.widget.o_2(2), resultList);

        ResultCallback callback = this.onSorted;
        // Without a callback the sorted list is discarded. An empty map still produces an empty
        // list for the callback.
        if (callback != null) {
            callback.invoke(sorted);
        }
    }
}
