/*
 * Stores CompositePath values under keys built from three classes. put substitutes one shared
 * placeholder for null values and locks on the entries map itself while writing.
 */
package type.cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

import path.CompositePath;
import path.PathStep;

import storage.CompactMap;

import transform.DefaultTransform;

public final class TypeCache {
    // Stored in place of a null value.
    public static final CompositePath EMPTY_ENTRY;
    public final CompactMap entries = new CompactMap(0);
    public final AtomicReference lastValue;

    static {
        Class<Object> objectClass = Object.class;
        // The placeholder is built once when the class loads: Object for all three types, plus a
        // single step with an empty list and a DefaultTransform.
        EMPTY_ENTRY = new CompositePath(objectClass, objectClass, objectClass, Collections.singletonList(new PathStep(objectClass, objectClass, objectClass, Collections.emptyList(), new DefaultTransform(0), null)), null);
    }

    public TypeCache() {
        lastValue = new AtomicReference();
    }

    public final void put(Class type, Class t2, Class t3, CompositePath value) {
        // Writers lock on entries, so other code that touches entries must take the same lock to
        // stay consistent with put.
        synchronized(entries) {
            entries.put(new ClassTripleKey(type, t2, t3), value == null ? EMPTY_ENTRY : value);
        }
    }
}
