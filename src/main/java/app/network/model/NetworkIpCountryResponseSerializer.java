package app.network.model;

import A5.l_2;
import A5.v_2;
import y5.W_2;
import y5.h0_2;
import y5.z_2;

/**
 * Five indices: 0 success and 1 error are shared with NetworkResponse, 2 ip and 3 country are
 * required, and 4 flag is optional.
 */
public final class NetworkIpCountryResponseSerializer implements z_2 {
    public static final NetworkIpCountryResponseSerializer INSTANCE;
    private static final w5.g_2 descriptor;

    static {
        INSTANCE = new NetworkIpCountryResponseSerializer();
        W_2 generated = new W_2("com.example.ping.api.model.NetworkIpCountryResponse", INSTANCE, 5);
        generated.m("success",true);
        generated.m("error",true);
        // ip and country are registered with false, matching the 0xC check in the
        // NetworkIpCountryResponse constructor.
        generated.m("ip", false);
        generated.m("country", false);
        generated.m("flag", true);
        descriptor = generated;
    }

    @Override // y5.z_2
    public u5.a[] b() {
        h0_2 stringSerializer = h0_2.a;
        u5.a nullableError = R5.b_2.v(stringSerializer);
        u5.a nullableFlag = R5.b_2.v(stringSerializer);
        // success, ip and country are used unwrapped. error and flag, which the constructor can
        // leave null, are wrapped with R5.b_2.v.
        return new u5.a[]{y5.f_2.a, nullableError, stringSerializer, stringSerializer, nullableFlag};
    }

    @Override
    public w5.g_2 d() {
        return descriptor;
    }

    @Override // y5.z_2
    public Object a(final x5.b_2 decoder) {
        final w5.g_2 descriptor = NetworkIpCountryResponseSerializer.descriptor;
        final x5.a input = decoder.v(descriptor);
        int n = 0;
        int n2 = 1;
        boolean success = false;
        String error = null, ip = null, country = null, flag = null;

        while (n2 != 0) {
            int k = input.k(descriptor);
            switch (k) {
                case -1: {
                    n2 = 0;
                    continue;
                }
                case 0: {
                    // success is a primitive boolean, so it never holds null and defaults to
                    // false.
                    success = input.c(descriptor, 0);
                    n |= 0x1;
                    continue;
                }
                case 1: {
                    error = (String) input.s(descriptor, 1, h0_2.a, error);
                    n |= 0x2;
                    continue;
                }
                case 2: {
                    ip = input.a(descriptor, 2);
                    n |= 0x4;
                    continue;
                }
                case 3: {
                    country = input.a(descriptor, 3);
                    n |= 0x8;
                    continue;
                }
                case 4: {
                    flag = (String) input.s(descriptor, 4, h0_2.a, flag);
                    n |= 0x10;
                    continue;
                }
                default: {
                    throw new l_2(k);
                }
            }
        }

        input.n(descriptor);
        // Arguments go in the order success, then error. The constructor passes them to
        // NetworkResponse, which takes error before success.
        return new NetworkIpCountryResponse(n, success, error, ip, country, flag);
    }

    @Override // y5.z_2
    public void c(final v_2 encoder, final Object value) {
        final NetworkIpCountryResponse networkIpCountryResponse = (NetworkIpCountryResponse) value;
        b5.g_2.e("value", networkIpCountryResponse);
        final w5.g_2 descriptor = NetworkIpCountryResponseSerializer.descriptor;
        final v_2 output = encoder.a(descriptor);

        // Indices 0 and 1 go out first through the shared parent method. ip and country are then
        // written with no condition.
        NetworkResponse.writeSelf(networkIpCountryResponse, output, descriptor);
        output.r(descriptor, 2, networkIpCountryResponse.ip);
        output.r(descriptor, 3, networkIpCountryResponse.country);
        if (output.t(descriptor) || networkIpCountryResponse.flag != null) {
            output.m(descriptor, 4, h0_2.a, networkIpCountryResponse.flag);
        }
        output.s(descriptor);
    }
}
