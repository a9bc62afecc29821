/*
 * Read-only view of a serial type: its name, kind, nullability and inline flag, plus its elements,
 * each addressed by an index from 0 below getElementsCount() or looked up by name.
 */
package app.serial;

import java.util.List;

public interface SerialDescriptor {
    List getAnnotations();

    List getElementAnnotations(int i);

    SerialDescriptor getElementDescriptor(int i);

    int getElementIndex(String str);

    String getElementName(int i);

    int getElementsCount();

    com.bumptech.glide.f_2 getKind();

    String getSerialName();

    boolean isElementOptional(int i);

    boolean isInline();

    boolean isNullable();
}
