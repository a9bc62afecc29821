/*
 * Pairs a Class with a ClassHandler in two final fields set once at construction.
 */
package type.cache;

import handler.ClassHandler;

public final class ClassPair {
    public final Class type;
    public final ClassHandler cache;

    public ClassPair(Class type, ClassHandler cache) {
        this.type = type;
        this.cache = cache;
    }
}
