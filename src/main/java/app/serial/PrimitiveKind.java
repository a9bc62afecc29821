/*
 * Nine kind constants, one for each primitive value type plus text. Each is created once when the
 * class loads and shared from then on. Every constant receives 14, so the instances differ only as
 * objects, not by constructor argument.
 */
package app.serial;

public final class PrimitiveKind extends PrimitiveKindBase {
    public static final PrimitiveKind BOOLEAN;
    public static final PrimitiveKind BYTE;
    public static final PrimitiveKind CHAR;
    public static final PrimitiveKind DOUBLE;
    public static final PrimitiveKind FLOAT;
    public static final PrimitiveKind INT;
    public static final PrimitiveKind LONG;
    public static final PrimitiveKind SHORT;
    public static final PrimitiveKind STRING;

    static {
        // The assignment order here is BOOLEAN, BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE,
        // STRING, which differs from the field order; no constant reads another, so the order has
        // no effect.
        PrimitiveKind primitiveKind = new PrimitiveKind(14);
        BOOLEAN = primitiveKind;
        PrimitiveKind primitiveKind2 = new PrimitiveKind(14);
        BYTE = primitiveKind2;
        PrimitiveKind primitiveKind3 = new PrimitiveKind(14);
        CHAR = primitiveKind3;
        PrimitiveKind primitiveKind4 = new PrimitiveKind(14);
        SHORT = primitiveKind4;
        PrimitiveKind primitiveKind5 = new PrimitiveKind(14);
        INT = primitiveKind5;
        PrimitiveKind primitiveKind6 = new PrimitiveKind(14);
        LONG = primitiveKind6;
        PrimitiveKind primitiveKind7 = new PrimitiveKind(14);
        FLOAT = primitiveKind7;
        PrimitiveKind primitiveKind8 = new PrimitiveKind(14);
        DOUBLE = primitiveKind8;
        PrimitiveKind primitiveKind9 = new PrimitiveKind(14);
        STRING = primitiveKind9;
    }

    public PrimitiveKind(int i) {
        super(i);
    }
}
