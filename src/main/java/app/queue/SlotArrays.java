/*
 * Holds two arrays of the same length n, one of Object values and one of ContextElement entries,
 * with every slot starting as null.
 */
package app.queue;

import app.context.ExecutionContext;
import app.coroutines.ContextElement;

public final class SlotArrays {
    public final Object[] values;
    public final ContextElement[] callbacks;

    public SlotArrays(final int n, final ExecutionContext context) {
        this.values = new Object[n];
        this.callbacks = new ContextElement[n];
    }
}
