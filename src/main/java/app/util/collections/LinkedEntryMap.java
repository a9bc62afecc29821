/*
 * Keeps key/value entries in a doubly linked list in insertion order, with head, tail and size
 * updated together by append and remove. Lookup walks the list with equals, so its cost grows with
 * the length. Each iterator handed out is recorded in a weak map, and remove tells every recorded
 * one about the entry before unlinking it. equals, hashCode and toString all go through
 * iterator().
 */
package app.util.collections;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    /**
     * Iterators are weak keys, so ones no longer referenced drop out without being unregistered.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public LinkedEntry head;
    public int size = 0;
    public LinkedEntry tail;



    public LinkedEntry find(Object key) {
        for (LinkedEntry curr = this.head; curr != null; curr = curr.next) {
            if (curr.key.equals(key)) {
                return curr;
            }
        }
        return null;
    }


    /**
     * Insert-if-absent: an existing key keeps its value and that value is returned; a new key goes
     * to the tail and null is returned.
     */
    public Object append(Object key, Object entry) {
        LinkedEntry found = find(key);
        if (found != null)
        {
            return found.value;
        }
        LinkedEntry newEntry = new LinkedEntry(key, entry);

        LinkedEntry last;
        this.size++;
        last = this.tail;
        // An empty list has no tail, so the new entry becomes both head and tail.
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
        return null;

    }

    public Object remove(Object key) {
        LinkedEntry entry = this.find(key);
        if (entry == null) {
            return null;
        } else {
            --this.size;
            Set listeners = this.listeners.keySet();

            // Tell live iterators about the removed entry
            if (!listeners.isEmpty()) {
                Iterator iterator = listeners.iterator();

                // Called before unlinking, so each listener still sees the entry's prev and next
                // links.
                while(iterator.hasNext()) {
                    ((RemovalListener)iterator.next()).onRemoved(entry);
                }
            }

            // Unlinking A-B-C at B sets A.next to C and C.prev to A; removing the only entry
            // leaves head and tail null.
            LinkedEntry prev = entry.prev;
            if (prev != null) {
                prev.next = entry.next;
            } else {
                this.head = entry.next;
            }

            LinkedEntry next = entry.next;
            if (next != null) {
                next.prev = entry.prev;
            } else {
                this.tail = entry.prev;
            }

            entry.next = null;
            entry.prev = null;
            return entry.value;
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this)
        {
            // Return true if the object passed is the same as this object
            return true;
        }


        if (!(obj instanceof LinkedEntryMap))
        {
            // Return false if the object passed is not an LinkedEntryMap
            return false;
        }

        LinkedEntryMap other = (LinkedEntryMap) obj;

        // Check if the size of the other LinkedEntryMap is the same as this one
        if (this.size != other.size)
        {
            return false;
        }
        // Elements are compared pairwise in order, so the same elements in a different order make
        // the maps unequal.
        final EntryIterator iterator2 = (EntryIterator) iterator();
        final EntryIterator iterator3 = (EntryIterator) other.iterator();
        while (iterator2.hasNext() && iterator3.hasNext()) {
            final Object next2 = iterator2.next();
            final Object next3 = iterator3.next();
            if ((next2 == null && next3 != null) || (next2 != null && !next2.equals(next3))) {
                return false;
            }
        }
        // Equal only if both iterators ran out together.
        return !(iterator2.hasNext() || iterator3.hasNext());
    }

    public final int hashCode() {
        Iterator iterator = iterator();

        int totalHash = 0;
        while (iterator.hasNext()) {
            Object data = iterator.next();

            // A plain sum, so the hash does not depend on element order, unlike equals.
            totalHash += data.hashCode();
        }

        return totalHash;
    }

    public final Iterator iterator() {
        // Every call registers a new iterator, including those made inside equals, hashCode and
        // toString.
        EntryIterator iterator = new EntryIterator(head, tail, 0);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }


    public final String toString() {
        StringBuilder str = new StringBuilder("[");

        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            str.append(iterator.next().toString());
            if (iterator.hasNext()) {
                str.append(", ");
            }
        }
        str.append("]");
        return str.toString();
    }
}
