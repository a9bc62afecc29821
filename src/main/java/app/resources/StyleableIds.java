/*
 * Holds five constant arrays of attribute identifiers. The values in each array are listed in
 * ascending order, and an identifier may appear in more than one group.
 */
package app.resources;

public abstract class StyleableIds {
    public static final int[] ATTRS_GROUP_A = {
            16843173,
            16843551,
            16844359,
            2130903092,
            2130903687
    };

    public static final int[] ATTRS_GROUP_B = {
            2130903569,
            2130903570,
            2130903571,
            2130903572,
            2130903573,
            2130903574,
            2130903575,
            2130903576
    };

    public static final int[] ATTRS_GROUP_C = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903567,
            2130903577,
            2130903578,
            2130903579,
            2130904313
    };

    public static final int[] ATTRS_GROUP_D = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Opens with 16843173, the same value that begins ATTRS_GROUP_A.
     */
    public static final int[] ATTRS_GROUP_E = {
            16843173,
            16844052
    };
}
