/*
 * Reads and writes a bare NetworkResponse through a two-element descriptor, with success at index
 * 0 and error at index 1, both optional. deserialize gathers the two values with a presence mask
 * and passes it to the NetworkResponse constructor. serialize delegates the body to
 * NetworkResponse.writeSelf.
 */
package app.network.model;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkResponseSerializer implements GeneratedSerializer {
    public static final NetworkResponseSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public KSerializer<?>[] childSerializers() {
        // Only error is wrapped as nullable. success uses the plain Boolean serializer, matching
        // the decodeBooleanElement call below.
        final KSerializer nullableError = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        return new KSerializer[]{BooleanSerializer.INSTANCE, nullableError};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public Object deserialize(final Decoder decoder) {
        final SerialDescriptor descriptor = NetworkResponseSerializer.descriptor;
        final CompositeDecoder input = decoder.beginStructure(descriptor);
        int reading = 1;
        // Gets 0x1 for success and 0x2 for error. A payload holding only error yields 2, so
        // success falls back to false.
        int mask = 0;
        String error = null;
        boolean success = false;
        while (reading != 0) {
            final int k = input.decodeElementIndex(descriptor);
            // Same loop as the other serializers, written as if/else. -1 stops the loop, 0 reads
            // success, 1 reads error, and anything else throws UnknownFieldException.
            if (k != CompositeDecoder.DECODE_DONE) {
                if (k == 0) {
                    success = input.decodeBooleanElement(descriptor, 0);
                    mask |= 0x1;
                }
                else {
                    if (k != 1) {
                        throw new UnknownFieldException(k);
                    }
                    // The current error is passed as the previous value, so a repeated key is read
                    // again.
                    error = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, error);
                    mask |= 0x2;
                }
            }
            else {
                reading = 0;
            }
        }
        input.endStructure(descriptor);
        // The argument order here is mask, error, success, which differs from the descriptor
        // order.
        return new NetworkResponse(mask, error, success);
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        final NetworkResponse networkResponse = (NetworkResponse) value;
        Intrinsics.checkNotNullParameter(networkResponse, "value");
        final SerialDescriptor descriptor = NetworkResponseSerializer.descriptor;
        final CompositeEncoder output = encoder.beginStructure(descriptor);
        // The same helper NetworkIpCountryResponseSerializer uses, here with the two-element
        // descriptor.
        NetworkResponse.writeSelf(networkResponse, output, descriptor);
        output.endStructure(descriptor);
    }

    static {
        // INSTANCE is set before the descriptor is built because the descriptor takes it as an
        // argument.
        INSTANCE = new NetworkResponseSerializer();
        final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.ping.api.model.NetworkResponse", INSTANCE, 2);
        // Both elements are optional, so an empty object decodes to success false and error null.
        generated.addElement("success", true);
        generated.addElement("error", true);
        descriptor = generated;
    }
}
