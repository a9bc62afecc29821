/*
 * Two shared kind constants, each a separate instance, created when the class loads with 14 passed
 * to the kind base constructor.
 */
package app.serial;

public final class ContextualKind extends com.bumptech.glide.f_2 {
    public static final ContextualKind defaultKind;
    public static final ContextualKind nullableKind;

    static {
        ContextualKind contextualKind = new ContextualKind(14);
        defaultKind = contextualKind;
        ContextualKind contextualKind2 = new ContextualKind(14);
        nullableKind = contextualKind2;
    }

    public ContextualKind(int i) {
        super(i);
    }
}
