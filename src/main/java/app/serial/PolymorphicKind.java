/*
 * Four kind constants, each a separate instance made at class load; all receive 14, so it is the
 * field holding each instance that tells them apart, not the constructor argument.
 */
package app.serial;

public final class PolymorphicKind extends PolymorphicKindBase {
    public static final PolymorphicKind enumKind;
    public static final PolymorphicKind openKind;
    public static final PolymorphicKind polymorphicKind;
    public static final PolymorphicKind sealedKind;

    static {
        PolymorphicKind polymorphicKind2 = new PolymorphicKind(14);
        sealedKind = polymorphicKind2;
        PolymorphicKind polymorphicKind3 = new PolymorphicKind(14);
        openKind = polymorphicKind3;
        PolymorphicKind polymorphicKind4 = new PolymorphicKind(14);
        polymorphicKind = polymorphicKind4;
        PolymorphicKind polymorphicKind5 = new PolymorphicKind(14);
        enumKind = polymorphicKind5;
    }

    public PolymorphicKind(int i) {
        super(i);
    }
}
