/*
 * Reads and writes NetworkConfigResponse through kotlinx.serialization, using a seven-element
 * descriptor in which every element is optional and nullable. deserialize loops over the element
 * indices the decoder reports, keeps each value in a local and sets one mask bit per index. It
 * then hands the mask to the NetworkConfigResponse constructor, which fills defaults for cleared
 * bits. serialize walks the same indices in order and leaves out values equal to their defaults.
 * The descriptor is built once in the static block and shared by both directions.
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

/**
 * Index order set in the static block must agree with childSerializers(), the decode switch, the presence bits
 * and the encoder.
 */
public final class NetworkConfigResponseSerializer implements GeneratedSerializer {
    /**
     * Single shared instance, returned by NetworkConfigResponseSerializerProvider.serializer().
     */
    public static final NetworkConfigResponseSerializer INSTANCE;
    /**
     * Built once in the static initializer and never reassigned.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public KSerializer<?>[] childSerializers() {
        final BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        final StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Index 0 and 6 are Boolean and 1 to 5 are String, each made nullable.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(booleanSerializer)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The interface default is used, since this class has no type parameters to serialize.
     */
    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public Object deserialize(final Decoder decoder) {
        // Copied to a local so beginStructure, every element read and endStructure all receive the
        // same descriptor.
        final SerialDescriptor descriptor = NetworkConfigResponseSerializer.descriptor;
        final CompositeDecoder input = decoder.beginStructure(descriptor);
        // Holds one presence bit per index read. For example, a payload holding only showAd and
        // ipUrl ends with mask 0x1 | 0x4 = 5, so the constructor keeps those two and defaults the
        // other five.
        int mask = 0;
        // Cleared on DECODE_DONE to leave the loop. The decoder reports keys in the order they
        // come, so fields may arrive in any order.
        int reading = 1;
        Boolean showAd = null;
        String admobAdUnitId = null;
        String ipUrl = null;
        String admobAppId = null;
        String feedbackUrl = null;
        String bannerOverride = null;
        Boolean showTelnet = null;
        while (reading != 0) {
            // Returns the next element index, or DECODE_DONE (-1) once the object ends.
            final int k = input.decodeElementIndex(descriptor);
            switch (k) {
                default: {
                    // An index outside 0..6 has no slot in this class and stops decoding.
                    throw new UnknownFieldException(k);
                }
                case CompositeDecoder.DECODE_DONE: {
                    reading = 0;
                    continue;
                }
                case 0: {
                    // The current local is passed as the previous value. If the same key comes
                    // twice it is read again and the bit is simply set again.
                    showAd = (Boolean) input.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, showAd);
                    mask |= 0x1;
                    continue;
                }
                case 1: {
                    admobAdUnitId = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, admobAdUnitId);
                    mask |= 0x2;
                    continue;
                }
                case 2: {
                    ipUrl = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, ipUrl);
                    mask |= 0x4;
                    continue;
                }
                case 3: {
                    admobAppId = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, admobAppId);
                    mask |= 0x8;
                    continue;
                }
                case 4: {
                    feedbackUrl = (String) input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, feedbackUrl);
                    mask |= 0x10;
                    continue;
                }
                case 5: {
                    bannerOverride = (String) input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, bannerOverride);
                    mask |= 0x20;
                    continue;
                }
                case 6: {
                    showTelnet = (Boolean) input.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, showTelnet);
                    mask |= 0x40;
                    continue;
                }
            }
        }
        // Closes the structure opened by beginStructure before the object is built.
        input.endStructure(descriptor);
        // A field never seen still holds null in its local here, but the mask, not the local,
        // decides its final value.
        return new NetworkConfigResponse(mask, showAd, admobAdUnitId, ipUrl, admobAppId, feedbackUrl, bannerOverride, showTelnet);
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        final NetworkConfigResponse networkConfigResponse = (NetworkConfigResponse) value;
        // Fails at once on a null value, before anything is written.
        Intrinsics.checkNotNullParameter(networkConfigResponse, "value");
        final SerialDescriptor descriptor = NetworkConfigResponseSerializer.descriptor;
        final CompositeEncoder output = encoder.beginStructure(descriptor);
        // showAd defaults to false, not null, so it is left out only when it equals Boolean.FALSE,
        // and a null showAd is still written. The other fields are left out when null unless
        // shouldEncodeElementDefault is true.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(networkConfigResponse.showAd, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, networkConfigResponse.showAd);
        }
        // Indices 1 to 6 follow the same rule: a null string or Boolean equals its default and is
        // dropped unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || networkConfigResponse.admobAdUnitId != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, networkConfigResponse.admobAdUnitId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || networkConfigResponse.ipUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, networkConfigResponse.ipUrl);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || networkConfigResponse.admobAppId != null) {
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, networkConfigResponse.admobAppId);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || networkConfigResponse.feedbackUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, networkConfigResponse.feedbackUrl);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || networkConfigResponse.bannerOverride != null) {
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, networkConfigResponse.bannerOverride);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || networkConfigResponse.showTelnet != null) {
            output.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, networkConfigResponse.showTelnet);
        }
        // Must pair with beginStructure above so the format can finish the object.
        output.endStructure(descriptor);
    }

    static {
        // INSTANCE goes into the descriptor, so it must be assigned first. Otherwise null would go in.
        INSTANCE = new NetworkConfigResponseSerializer();
        // Seven elements are added below in index order. The index each addElement gets is what
        // the decode switch and the mask bits rely on.
        final PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.ping.api.model.NetworkConfigResponse", INSTANCE, 7);
        // true marks the element optional, so a payload lacking it is not an error. All seven
        // elements are optional here.
        generated.addElement("showAd", true);
        generated.addElement("admobAdUnitId", true);
        generated.addElement("ipUrl", true);
        generated.addElement("admobAppId", true);
        generated.addElement("feedbackUrl", true);
        generated.addElement("bannerOverride", true);
        generated.addElement("showTelnet", true);
        descriptor = generated;
    }
}
