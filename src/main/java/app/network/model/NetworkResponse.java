/*
 * Base reply with a success flag and an optional error message, shared by subclasses such as
 * NetworkIpCountryResponse. Subclasses pass their own presence mask up, so bits 0x1 and 0x2 always
 * mean success and error. writeSelf writes these two fields for any serializer whose descriptor
 * keeps them at indices 0 and 1.
 */
package app.network.model;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;

@Serializable
public class NetworkResponse {

    public static final NetworkResponseSerializerProvider Companion = new NetworkResponseSerializerProvider();
    public final String error;
    public final boolean success;

    /**
     * A clear bit gives success false and error null, whatever the arguments hold.
     */
    public NetworkResponse(int seen, String error, boolean success) {
        if ((seen & 1) == 0) {
            this.success = false;
        } else {
            this.success = success;
        }
        if ((seen & 2) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }
    }

    public static final void writeSelf(NetworkResponse networkResponse, CompositeEncoder output, SerialDescriptor serialDesc) {
        // success is written only when true, since false is what an absent field decodes to. error
        // is written only when non-null, unless shouldEncodeElementDefault is true.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || networkResponse.success) {
            boolean success = networkResponse.success;
            output.encodeBooleanElement(serialDesc, 0, success);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || networkResponse.error != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, networkResponse.error);
        }
    }
}
