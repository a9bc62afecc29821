/*
 * Collects elements for a class descriptor in four parallel lists (names, descriptors, annotations
 * and optional flags) that stay aligned by position; SerialClassDescriptor later copies them into
 * arrays. A separate set keeps element names unique.
 */
package app.serial;

import collections.EmptyList;

import java.util.ArrayList;
import java.util.HashSet;

import runtime.Checks;

public final class DescriptorBuilder {
    public final ArrayList elementDescriptors;
    public final HashSet elementNameSet;
    public final ArrayList elementNames;
    public final String serialName;
    public final ArrayList elementAnnotations = new ArrayList();
    public final ArrayList elementOptional = new ArrayList();

    public DescriptorBuilder(String serialName) {
        Checks.checkNotNull("serialName", serialName);
        this.serialName = serialName;
        this.elementNames = new ArrayList();
        this.elementNameSet = new HashSet();
        this.elementDescriptors = new ArrayList();
    }

    public static void addElement(DescriptorBuilder descriptorBuilder, String elementName, SerialDescriptor descriptor) {
        EmptyList annotations = EmptyList.INSTANCE;
        // Calling getClass() on the builder makes a null builder fail with NullPointerException
        // before anything is added.
        descriptorBuilder.getClass();
        Checks.checkNotNull("descriptor", descriptor);
        // The set check runs first, so a repeated name, such as adding host twice, throws
        // IllegalArgumentException and leaves all four lists unchanged and the same length.
        if (!descriptorBuilder.elementNameSet.add(elementName)) {
            throw new IllegalArgumentException(("Element with name '" + elementName + "' is already registered in " + descriptorBuilder.serialName).toString());
        }
        descriptorBuilder.elementNames.add(elementName);
        descriptorBuilder.elementDescriptors.add(descriptor);
        // Every element added here gets empty annotations and is marked not optional.
        descriptorBuilder.elementAnnotations.add(annotations);
        descriptorBuilder.elementOptional.add(Boolean.FALSE);
    }
}
