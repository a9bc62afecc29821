/*
 * Immutable descriptor for a class-like type, built from a DescriptorBuilder. The constructor
 * turns the builder's parallel lists into arrays, a name set and a name-to-position map, and
 * readers then query elements by index or by name. equals compares the name, the type parameters,
 * the count and each element's serial name and kind, while hashCode reads a held value.
 * ContextualSerialDescriptor reads this class's arrays directly.
 */
package app.serial;

import base.LazyValue;
import base.ValuePair;

import callbacks.DescriptorSupplier;

import collections.CollectionSizes;
import collections.EmptyList;
import collections.IndexedValue;
import collections.IndexingIterable;
import collections.IndexingIterator;
import collections.IterableSupport;
import collections.MapSupport;

import format.ElementFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ranges.IntRanges;
import runtime.Checks;
import serialization.CachedNames;
import serialization.DescriptorArrays;
import support.ArrayIteratorFactory;

public final class SerialClassDescriptor implements SerialDescriptor, CachedNames {
    /**
     * Taken from the constructor argument, not from the builder, so it must not exceed the number
     * of elements added; the index loop in equals and the range in toString run up to it.
     */
    public final int elementsCount;
    public final String serialName;
    public final com.bumptech.glide.f_2 kind;
    public final String[] elementNames;
    public final HashSet elementNameSet;
    public final SerialDescriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final SerialDescriptor[] typeParameterDescriptors;
    /**
     * Maps each element name to its position; for example, names id and host give id to 0 and host
     * to 1.
     */
    public final Map indices;
    public final LazyValue hashCodeValue;

    public SerialClassDescriptor(String str, com.bumptech.glide.f_2 kind, int i, List list, DescriptorBuilder descriptorBuilder) {
        Checks.checkNotNull("serialName", str);
        this.serialName = str;
        this.kind = kind;
        this.elementsCount = i;
        ArrayList names = descriptorBuilder.elementNames;
        Checks.checkNotNull("<this>", names);
        // Presized from the name count; names are unique because the builder rejects duplicates.
        HashSet nameSet = new HashSet(MapSupport.capacityFor(CollectionSizes.sizeOrDefault(names, 12)));
        IterableSupport.addAllTo(names, nameSet);
        this.elementNameSet = nameSet;
        int i2 = 0;
        this.elementNames = (String[]) names.toArray(new String[0]);
        this.elementDescriptors = DescriptorArrays.compact(descriptorBuilder.elementDescriptors);
        this.elementAnnotations = (List[]) descriptorBuilder.elementAnnotations.toArray(new List[0]);
        ArrayList optional = descriptorBuilder.elementOptional;
        Checks.checkNotNull("<this>", optional);
        // Unboxes each Boolean into a primitive array, at the same position as its element.
        boolean[] optionalFlags = new boolean[optional.size()];
        Iterator it2 = optional.iterator();
        while (it2.hasNext()) {
            optionalFlags[i2] = ((Boolean) it2.next()).booleanValue();
            i2++;
        }
        this.elementOptional = optionalFlags;
        String[] elementNameArray = this.elementNames;
        Checks.checkNotNull("<this>", elementNameArray);
        // element name -> position, used by getElementIndex
        IndexingIterable indexedNames = new IndexingIterable(0, new ArrayIteratorFactory(3, elementNameArray));
        ArrayList pairs = new ArrayList(CollectionSizes.sizeOrDefault(indexedNames, 10));
        Iterator it = indexedNames.iterator();
        while (true) {
            IndexingIterator indexingIterator = (IndexingIterator) it;
            // Ends when the underlying array iterator runs out; each pass pairs a name with its
            // position.
            if (!indexingIterator.source.hasNext()) {
                break;
            }
            IndexedValue indexedValue = (IndexedValue) indexingIterator.next();
            Object name = indexedValue.value;
            Integer index = indexedValue.index;
            pairs.add(new ValuePair(name, index));
        }
        this.indices = MapSupport.toMap(pairs);
        // The type-parameter list feeds the equality check in equals.
        this.typeParameterDescriptors = DescriptorArrays.compact(list);
        DescriptorSupplier hashSupplier = new DescriptorSupplier(2, this);
        // hashCode reads the value held here; its supplier is given this descriptor.
        this.hashCodeValue = new LazyValue(hashSupplier);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        // The same instance is equal at once; otherwise every failed check falls through to false.
        if (this != obj) {
            if (obj instanceof SerialClassDescriptor) {
                SerialDescriptor other = (SerialDescriptor) obj;
                String otherName = other.getSerialName();
                if (Checks.areEqual(this.serialName, otherName)) {
                    SerialClassDescriptor otherClass = (SerialClassDescriptor) obj;
                    // Type parameters are compared position by position with their own equals.
                    if (Arrays.equals(this.typeParameterDescriptors, otherClass.typeParameterDescriptors)) {
                        int otherCount = other.getElementsCount();
                        int count = this.elementsCount;
                        if (count == otherCount) {
                            int i = 0;
                            // elements must match by serial name and kind
                            while (true) {
                                if (i >= count) {
                                    return result;
                                }
                                SerialDescriptor[] descriptors = this.elementDescriptors;
                                // Elements are compared only by serial name and kind, not deeply;
                                // the first mismatch breaks out of the loop and the result becomes
                                // false.
                                if (!Checks.areEqual(descriptors[i].getSerialName(), other.getElementDescriptor(i).getSerialName()) || !Checks.areEqual(descriptors[i].getKind(), other.getElementDescriptor(i).getKind())) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }
            }
            result = false;
        }
        return result;
    }

    @Override // app.serial.SerialDescriptor
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override // app.serial.SerialDescriptor
    public final List getElementAnnotations(int i) {
        return this.elementAnnotations[i];
    }

    @Override // app.serial.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.elementDescriptors[i];
    }

    @Override // app.serial.SerialDescriptor
    public final int getElementIndex(String str) {
        Checks.checkNotNull("name", str);
        Integer num = (Integer) this.indices.get(str);
        if (num != null) {
            return num.intValue();
        }
        // Names absent from the map return -3 instead of throwing.
        return -3;
    }

    @Override // app.serial.SerialDescriptor
    public final String getElementName(int i) {
        return this.elementNames[i];
    }

    @Override // app.serial.SerialDescriptor
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override // app.serial.SerialDescriptor
    public final com.bumptech.glide.f_2 getKind() {
        return this.kind;
    }

    @Override // app.serial.SerialDescriptor
    public final String getSerialName() {
        return this.serialName;
    }

    @Override // serialization.CachedNames
    public final Set getSerialNames() {
        return this.elementNameSet;
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isInline() {
        return false;
    }

    @Override // app.serial.SerialDescriptor
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final String toString() {
        // Joins the indices from 0 up to the count, separated by commas, inside the serial name
        // and parentheses; ElementFormatter formats each index.
        return IterableSupport.joinToString(IntRanges.until(0, this.elementsCount), ", ", this.serialName + '(', ")", new ElementFormatter(1, this), 24);
    }
}
