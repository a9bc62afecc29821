/*
 * Reads and writes NetworkIpCountryResponse with a five-element descriptor. Indices 0 and 1 are
 * the inherited success and error, and 2 to 4 are ip, country and flag. deserialize collects each
 * element into a local and a mask bit, then lets the constructor check that ip and country were
 * seen. serialize writes the base fields through NetworkResponse.writeSelf, then always writes ip
 * and country, then writes flag only when needed.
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

public final class NetworkIpCountryResponseSerializer implements GeneratedSerializer {
    public static final NetworkIpCountryResponseSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        INSTANCE = new NetworkIpCountryResponseSerializer();
        // Five elements. The order here sets the indices that writeSelf, the decode switch and the
        // mask bits depend on.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.ping.api.model.NetworkIpCountryResponse", INSTANCE, 5);
        generated.addElement("success",true);
        generated.addElement("error",true);
        // false makes ip and country required, which matches the 0xC check in the
        // NetworkIpCountryResponse constructor.
        generated.addElement("ip", false);
        generated.addElement("country", false);
        generated.addElement("flag", true);
        descriptor = generated;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer nullableError = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer nullableFlag = BuiltinSerializersKt.getNullable(stringSerializer);
        // success, ip and country are used unwrapped. error and flag, which the constructor can
        // leave null, are made nullable.
        return new KSerializer[]{BooleanSerializer.INSTANCE, nullableError, stringSerializer, stringSerializer, nullableFlag};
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
        final SerialDescriptor descriptor = NetworkIpCountryResponseSerializer.descriptor;
        final CompositeDecoder input = decoder.beginStructure(descriptor);
        int mask = 0;
        int reading = 1;
        // success is a primitive, so it starts false, the same value the constructor uses when bit
        // 0x1 is clear.
        boolean success = false;
        String error = null, ip = null, country = null, flag = null;

        while (reading != 0) {
            int k = input.decodeElementIndex(descriptor);
            switch (k) {
                case CompositeDecoder.DECODE_DONE: {
                    reading = 0;
                    continue;
                }
                case 0: {
                    // Read with decodeBooleanElement rather than the nullable path used for error
                    // and flag.
                    success = input.decodeBooleanElement(descriptor, 0);
                    mask |= 0x1;
                    continue;
                }
                case 1: {
                    error = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, error);
                    mask |= 0x2;
                    continue;
                }
                case 2: {
                    // ip and country use decodeStringElement, matching the non-null serializers in
                    // childSerializers.
                    ip = input.decodeStringElement(descriptor, 2);
                    mask |= 0x4;
                    continue;
                }
                case 3: {
                    country = input.decodeStringElement(descriptor, 3);
                    mask |= 0x8;
                    continue;
                }
                case 4: {
                    flag = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, flag);
                    mask |= 0x10;
                    continue;
                }
                default: {
                    throw new UnknownFieldException(k);
                }
            }
        }

        input.endStructure(descriptor);
        // If ip or country never arrived, the mask lacks 0x4 or 0x8 and this constructor throws a
        // missing field exception.
        return new NetworkIpCountryResponse(mask, success, error, ip, country, flag);
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        final NetworkIpCountryResponse networkIpCountryResponse = (NetworkIpCountryResponse) value;
        // Rejects a null value before any output is started.
        Intrinsics.checkNotNullParameter(networkIpCountryResponse, "value");
        final SerialDescriptor descriptor = NetworkIpCountryResponseSerializer.descriptor;
        final CompositeEncoder output = encoder.beginStructure(descriptor);

        // Writes indices 0 and 1 under this class's descriptor. This works because those indices
        // are success and error here, as they are in NetworkResponse's descriptor.
        NetworkResponse.writeSelf(networkIpCountryResponse, output, descriptor);
        // Required fields are written every time, with no default check.
        output.encodeStringElement(descriptor, 2, networkIpCountryResponse.ip);
        output.encodeStringElement(descriptor, 3, networkIpCountryResponse.country);
        // flag is dropped when null unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 4) || networkIpCountryResponse.flag != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, networkIpCountryResponse.flag);
        }
        // Closes the structure opened at the start of this method.
        output.endStructure(descriptor);
    }
}
