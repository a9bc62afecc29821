/*
 * Extends LinkedEntryMap with a HashMap from key to entry: find uses it, append records each new
 * entry there, and remove unlinks through the base class before dropping the index entry.
 */
package app.util.collections;

import java.util.HashMap;

// Keeps a key index so lookups don't walk the linked list
public final class LinkedHashIndexMap extends LinkedEntryMap{
    public final HashMap map = new HashMap();
    public final LinkedEntry find(Object key) {
        return (LinkedEntry)map.get(key);
    }

    public final Object append(Object key, Object entry) {
        LinkedEntry found = find(key);
        if (found != null)
        {
            return found.value;
        }
        HashMap indexMap = this.map;
        LinkedEntry newEntry = new LinkedEntry(key, entry);
        this.size++;
        LinkedEntry last = this.tail;
        if (last == null)
        {
            this.head = newEntry;
            this.tail = newEntry;
        }
        else
        {
            last.next = newEntry;
            newEntry.prev = last;
            this.tail = newEntry;
        }
        indexMap.put(key, newEntry);
        return null;
    }

    public final Object remove(Object key) {
        // super.remove calls the overridden find, so the index must still hold the key here;
        // removing it first would leave the entry linked.
        Object value = super.remove(key);
        map.remove(key);
        return value;
    }

}
