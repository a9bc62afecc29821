package app.network.model;

import A5.l_2;
import A5.v_2;
import y5.W_2;
import y5.h0_2;
import y5.z_2;

/**
 * Base serializer with index 0 success and index 1 error. NetworkIpCountryResponseSerializer uses
 * the same two indices.
 */
public final class NetworkResponseSerializer implements z_2 {
    public static final NetworkResponseSerializer INSTANCE;
    private static final w5.g_2 descriptor;

    @Override
    public u5.a[] b() {
        final u5.a nullableError = R5.b_2.v(h0_2.a);
        return new u5.a[]{y5.f_2.a, nullableError};
    }

    @Override
    public w5.g_2 d() {
        return descriptor;
    }

    @Override
    public Object a(final x5.b_2 decoder) {
        final w5.g_2 descriptor = NetworkResponseSerializer.descriptor;
        final x5.a input = decoder.v(descriptor);
        int i = 1;
        int n = 0;
        String s = null;
        boolean success = false;
        while (i != 0) {
            final int k = input.k(descriptor);
            // Same loop as the other serializers, written as if/else. -1 stops the loop, 0 reads
            // success, 1 reads error, and anything else throws l_2.
            if (k != -1) {
                if (k == 0) {
                    success = input.c(descriptor, 0);
                    n |= 0x1;
                }
                else {
                    if (k != 1) {
                        throw new l_2(k);
                    }
                    s = (String) input.s(descriptor, 1, h0_2.a, s);
                    n |= 0x2;
                }
            }
            else {
                i = 0;
            }
        }
        input.n(descriptor);
        return new NetworkResponse(n, s, success);
    }

    @Override
    public void c(final v_2 encoder, final Object value) {
        final NetworkResponse networkResponse = (NetworkResponse) value;
        b5.g_2.e("value", networkResponse);
        final w5.g_2 descriptor = NetworkResponseSerializer.descriptor;
        final v_2 output = encoder.a(descriptor);
        // Goes through writeSelf so that base and subclass serializers write indices 0 and 1 the
        // same way.
        NetworkResponse.writeSelf(networkResponse, output, descriptor);
        output.s(descriptor);
    }

    static {
        INSTANCE = new NetworkResponseSerializer();
        final W_2 generated = new W_2("com.example.ping.api.model.NetworkResponse", INSTANCE, 2);
        generated.m("success", true);
        generated.m("error", true);
        descriptor = generated;
    }
}
