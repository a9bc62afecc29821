/*
 * Two structure kind constants, list and map, each a separate instance created at class load with
 * 14 passed upward.
 */
package app.serial;

public final class StructureKind extends SerialKindBase {
    public static final StructureKind listKind;
    public static final StructureKind mapKind;

    static {
        StructureKind structureKind = new StructureKind(14);
        listKind = structureKind;
        StructureKind structureKind2 = new StructureKind(14);
        mapKind = structureKind2;
    }

    public StructureKind(int i) {
        super(i);
    }
}
