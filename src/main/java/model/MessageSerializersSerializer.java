/*
 * Converts MessageSerializers to and from kotlinx.serialization structures. serialize writes text,
 * then color only when it is set. deserialize reads fields in whatever order the decoder gives
 * them until it reports the end. Both go through the single descriptor built in the static block,
 * whose element indexes 0 and 1 tie each field's read and write together.
 */
package model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Writes a message as {"text": ..., "color": ...}; color is optional and left out when null.
 */
public final class MessageSerializersSerializer implements GeneratedSerializer {
    public static final MessageSerializersSerializer INSTANCE;
    private static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public KSerializer[] childSerializers() {
        // Order matches the descriptor's elements: a non-null String for text, then a nullable Int
        // for color.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        // Bit 0x1 records that text was read and 0x2 that color was; only 0x1 is required.
        int mask = 0;
        String text = null;
        Integer color = null;
        while (true) {
            int index = input.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                text = input.decodeStringElement(descriptor, 0);
                mask |= 0x1;
            } else if (index == 1) {
                color = (Integer) input.decodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, color);
                mask |= 0x2;
            } else {
                // An index the descriptor does not know throws UnknownFieldException instead of
                // being skipped.
                throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // A missing text throws, while a missing color leaves it null. Example: {"color":5} gives
        // mask 0x2, and 0x2 & 0x1 is 0, so decoding throws.
        if ((mask & 0x1) != 0x1) {
            PluginExceptionsKt.throwMissingFieldException(mask, 0x1, descriptor);
        }
        return new MessageSerializers(text, color);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        MessageSerializers message = (MessageSerializers) value;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, message.text);
        // With a null color and a format that skips defaults, the key is left out, giving
        // {"text":"hi"} instead of a color of null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || message.color != null) {
            output.encodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, message.color);
        }
        output.endStructure(descriptor);
    }

    static {
        INSTANCE = new MessageSerializersSerializer();
        // Serial name and an element count of 2; the flag true on color marks it optional, which
        // is why a decode may skip it.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("model.MessageSerializers", INSTANCE, 2);
        generated.addElement("text", false);
        generated.addElement("color", true);
        descriptor = generated;
    }
}
