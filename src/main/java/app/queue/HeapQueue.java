/*
 * Array-backed binary min-heap of HeapNode entries ordered by compareTo, in which every node keeps
 * its own slot in index so it can be removed from the middle. add appends and sifts up, and
 * removeAt fills the gap with the last node and moves it up or down. swap is the only step that
 * moves nodes, and it keeps index in step. The size is held in the volatile _size through an
 * atomic updater. peek and remove lock on this, while add and removeAt take no lock themselves.
 */
package app.queue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.coroutines.HeapNode;
import app.coroutines.HeapOwner;
import app.runtime.Intrinsics;

public class HeapQueue {
    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(HeapQueue.class, "_size");
    private volatile int _size;
    public HeapNode[] items;

    public final void add(final HeapNode node) {
        // The cast needs the runtime object to implement HeapOwner, so only such subclasses can
        // add without a ClassCastException.
        node.setHeap((HeapOwner) this);
        HeapNode[] array = items;
        if (array == null) {
            // The first add allocates four slots; after that the array doubles when full, so a
            // fifth add grows it from 4 to 8.
            array = new HeapNode[4];
            items = array;
        } else if (sizeUpdater.get(this) >= array.length) {
            final Object[] copy = Arrays.copyOf(array, sizeUpdater.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue("copyOf(this, newSize)", copy);
            array = (HeapNode[]) copy;
            items = array;
        }
        // The node takes the first free slot, records it and sifts up. With size 5, for example,
        // it lands at slot 5 and is compared with slot 2, then with slot 0.
        int n = sizeUpdater.get(this);
        sizeUpdater.set(this, n + 1);
        array[n] = node;
        node.index = n;
        siftUp(n);
    }

    public final HeapNode peek() {
        synchronized (this) {
            final HeapNode[] items = this.items;
            // Slot 0 holds the smallest node. It is null when the array was never made or every
            // node was removed, because removeAt clears freed slots.
            final HeapNode heapNode = (items != null) ? items[0] : null;
            return heapNode;
        }
    }

    public final void remove(final HeapNode heapNode) {
        synchronized (this) {
            // Only nodes still attached to a heap are removed. A removed node has a null heap and
            // index -1, so removing it again does nothing.
            if (heapNode.getHeap() != null) {
                removeAt(heapNode.index);
            }
        }
    }

    public final HeapNode removeAt(int n) {
        final HeapNode[] array = items;
        Intrinsics.checkNotNull(array);
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        // Move the last node into the freed slot, then restore heap order up or down.
        reorder:
        {
            if (n < sizeUpdater.get(this)) {
                swap(n, sizeUpdater.get(this));
                final int parent = (n - 1) / 2;
                // Slot 0 has no parent. A node smaller than its parent can only need to move up,
                // so the downward pass is skipped.
                if (n > 0) {
                    final HeapNode heapNode = array[n];
                    Intrinsics.checkNotNull(heapNode);
                    final HeapNode obj = array[parent];
                    Intrinsics.checkNotNull(obj);
                    if (heapNode.compareTo(obj) < 0) {
                        swap(n, parent);
                        siftUp(parent);
                        break reorder;
                    }
                }
                while (true) {
                    int child = n * 2;
                    final int left = child + 1;
                    if (left >= sizeUpdater.get(this)) {
                        break;
                    }
                    final HeapNode[] items = this.items;
                    Intrinsics.checkNotNull(items);
                    // child becomes the right child 2n+2. The right child is taken only when it is
                    // strictly smaller than the left one, so ties go left.
                    child += 2;
                    if (child < sizeUpdater.get(this)) {
                        final HeapNode heapNode2 = items[child];
                        Intrinsics.checkNotNull(heapNode2);
                        final HeapNode obj2 = items[left];
                        Intrinsics.checkNotNull(obj2);
                        if (heapNode2.compareTo(obj2) >= 0) {
                            child = left;
                        }
                    } else {
                        child = left;
                    }
                    final HeapNode heapNode3 = items[n];
                    Intrinsics.checkNotNull(heapNode3);
                    final HeapNode obj3 = items[child];
                    Intrinsics.checkNotNull(obj3);
                    if (heapNode3.compareTo(obj3) <= 0) {
                        break;
                    }
                    swap(n, child);
                    n = child;
                }
            }
        }
        // Either the node was already last or the swap above moved it there. It is detached, its
        // index is set to -1 and the slot is cleared.
        final HeapNode heapNode4 = array[sizeUpdater.get(this)];
        Intrinsics.checkNotNull(heapNode4);
        heapNode4.setHeap(null);
        heapNode4.index = -1;
        array[sizeUpdater.get(this)] = null;
        return heapNode4;
    }

    public final void siftUp(int n) {
        int parent;
        for (; n > 0; n = parent) {
            final HeapNode[] items = this.items;
            Intrinsics.checkNotNull(items);
            parent = (n - 1) / 2;
            final HeapNode parentNode = items[parent];
            Intrinsics.checkNotNull(parentNode);
            final HeapNode heapNode = items[n];
            Intrinsics.checkNotNull(heapNode);
            // Equal keys stop the climb, so a new node never passes an equal one already present.
            if (parentNode.compareTo(heapNode) <= 0) {
                return;
            }
            swap(n, parent);
        }
    }

    public final void swap(final int n, final int n2) {
        final HeapNode[] items = this.items;
        Intrinsics.checkNotNull(items);
        final HeapNode heapNode = items[n2];
        Intrinsics.checkNotNull(heapNode);
        final HeapNode heapNode2 = items[n];
        Intrinsics.checkNotNull(heapNode2);
        items[n] = heapNode;
        items[n2] = heapNode2;
        heapNode.index = n;
        heapNode2.index = n2;
    }
}
