/*
 * Wraps a SerialClassDescriptor for a given class reference. Element names, descriptors,
 * annotations, optional flags, count, index lookup and kind are all read from the wrapped
 * descriptor. The serial name, equality and hash belong to the wrapper itself. The name is built
 * once in the constructor by combining the wrapped name with the class name.
 */
package app.serial;

import collections.EmptyList;

import java.util.List;

import runtime.Checks;
import runtime.ClassReference;

public final class ContextualSerialDescriptor implements SerialDescriptor {
    public final SerialClassDescriptor original;
    public final ClassReference kClass;
    public final String serialName;

    public ContextualSerialDescriptor(SerialClassDescriptor serialClassDescriptor, ClassReference kClass) {
        this.original = serialClassDescriptor;
        this.kClass = kClass;
        // For a wrapped name Foo and a class whose getName() returns Bar, serialName is Foo<Bar>.
        this.serialName = serialClassDescriptor.serialName + "<" + kClass.getName() + ">";
    }

    @Override
    public final boolean equals(Object obj) {
        ContextualSerialDescriptor contextualSerialDescriptor = obj instanceof ContextualSerialDescriptor ? (ContextualSerialDescriptor) obj : null;
        if (contextualSerialDescriptor == null) {
            return false;
        }
        // Two wrappers are equal only when both the wrapped descriptor and the class reference are
        // equal; any other type, or null, gives false.
        return this.original.equals(contextualSerialDescriptor.original) && contextualSerialDescriptor.kClass.equals(this.kClass);
    }

    @Override // app.serial.SerialDescriptor
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override // app.serial.SerialDescriptor
    public final List getElementAnnotations(int i) {
        // Index reads go straight to the wrapped arrays, so an index past their end throws
        // ArrayIndexOutOfBoundsException.
        return this.original.elementAnnotations[i];
    }

    @Override // app.serial.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.original.elementDescriptors[i];
    }

    @Override // app.serial.SerialDescriptor
    public final int getElementIndex(String str) {
        Checks.checkNotNull("name", str);
        // A name the wrapped descriptor doesn't know comes back as -3.
        return this.original.getElementIndex(str);
    }

    @Override // app.serial.SerialDescriptor
    public final String getElementName(int i) {
        return this.original.elementNames[i];
    }

    @Override // app.serial.SerialDescriptor
    public final int getElementsCount() {
        return this.original.elementsCount;
    }

    @Override // app.serial.SerialDescriptor
    public final com.bumptech.glide.f_2 getKind() {
        return this.original.kind;
    }

    @Override // app.serial.SerialDescriptor
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final int hashCode() {
        // Adds the name hash to 31 times the class hash; for example, a name hash of 5 and a class
        // hash of 2 give 5 + 62 = 67.
        return this.serialName.hashCode() + (this.kClass.hashCode() * 31);
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isElementOptional(int i) {
        return this.original.elementOptional[i];
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isInline() {
        // The wrapper reports not inline and, below, not nullable, whatever the wrapped descriptor
        // says.
        return false;
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ContextDescriptor(kClass: ");
        sb.append((Object) this.kClass);
        sb.append(", original: ");
        sb.append(this.original);
        sb.append(')');
        return sb.toString();
    }
}
