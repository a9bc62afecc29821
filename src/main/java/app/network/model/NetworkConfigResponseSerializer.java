package app.network.model;

import A5.l_2;
import A5.v_2;
import y5.W_2;
import y5.h0_2;
import y5.z_2;

/**
 * Index order set in the static block must agree with b(), the decode switch, the presence bits
 * and the encoder.
 */
public final class NetworkConfigResponseSerializer implements z_2 {
    public static final NetworkConfigResponseSerializer INSTANCE;
    private static final w5.g_2 descriptor;

    @Override
    public u5.a[] b() {
        final y5.f_2 booleanSerializer = y5.f_2.a;
        final h0_2 stringSerializer = h0_2.a;
        // Index 0 and 6 are Boolean and 1 to 5 are String, each wrapped with R5.b_2.v.
        return new u5.a[]{R5.b_2.v(booleanSerializer), R5.b_2.v(stringSerializer), R5.b_2.v(stringSerializer), R5.b_2.v(stringSerializer), R5.b_2.v(stringSerializer), R5.b_2.v(stringSerializer), R5.b_2.v(booleanSerializer)};
    }

    @Override
    public w5.g_2 d() {
        return descriptor;
    }

    @Override
    public Object a(final x5.b_2 decoder) {
        final w5.g_2 descriptor = NetworkConfigResponseSerializer.descriptor;
        final x5.a input = decoder.v(descriptor);
        // Bit i marks field i as read. With only showAd and ipUrl present the mask is 0x1 | 0x4 =
        // 0x5, and the constructor defaults every unmarked field.
        int mask = 0;
        int reading = 1;
        Boolean showAd = null;
        String admobAdUnitId = null;
        String ipUrl = null;
        String admobAppId = null;
        String feedbackUrl = null;
        String bannerOverride = null;
        Boolean showTelnet = null;
        while (reading != 0) {
            final int k = input.k(descriptor);
            switch (k) {
                default: {
                    // An index outside -1 to 6 aborts decoding instead of being skipped.
                    throw new l_2(k);
                }
                case -1: {
                    reading = 0;
                    continue;
                }
                case 0: {
                    showAd = (Boolean) input.s(descriptor, 0, y5.f_2.a, showAd);
                    mask |= 0x1;
                    continue;
                }
                case 1: {
                    admobAdUnitId = (String) input.s(descriptor, 1, h0_2.a, admobAdUnitId);
                    mask |= 0x2;
                    continue;
                }
                case 2: {
                    ipUrl = (String) input.s(descriptor, 2, h0_2.a, ipUrl);
                    mask |= 0x4;
                    continue;
                }
                case 3: {
                    admobAppId = (String) input.s(descriptor, 3, h0_2.a, admobAppId);
                    mask |= 0x8;
                    continue;
                }
                case 4: {
                    feedbackUrl = (String) input.s(descriptor, 4, h0_2.a, feedbackUrl);
                    mask |= 0x10;
                    continue;
                }
                case 5: {
                    bannerOverride = (String) input.s(descriptor, 5, h0_2.a, bannerOverride);
                    mask |= 0x20;
                    continue;
                }
                case 6: {
                    showTelnet = (Boolean) input.s(descriptor, 6, y5.f_2.a, showTelnet);
                    mask |= 0x40;
                    continue;
                }
            }
        }
        input.n(descriptor);
        return new NetworkConfigResponse(mask, showAd, admobAdUnitId, ipUrl, admobAppId, feedbackUrl, bannerOverride, showTelnet);
    }

    @Override
    public void c(final v_2 encoder, final Object value) {
        final NetworkConfigResponse networkConfigResponse = (NetworkConfigResponse) value;
        b5.g_2.e("value", networkConfigResponse);
        final w5.g_2 descriptor = NetworkConfigResponseSerializer.descriptor;
        final v_2 output = encoder.a(descriptor);
        // showAd defaults to false, not null, so it is left out only when it equals Boolean.FALSE,
        // and a null showAd is still written. The other fields are left out when null unless
        // output.t(descriptor) is true.
        if (output.t(descriptor) || !b5.g_2.a(networkConfigResponse.showAd, Boolean.FALSE)) {
            output.m(descriptor, 0, y5.f_2.a, networkConfigResponse.showAd);
        }
        if (output.t(descriptor) || networkConfigResponse.admobAdUnitId != null) {
            output.m(descriptor, 1, h0_2.a, networkConfigResponse.admobAdUnitId);
        }
        if (output.t(descriptor) || networkConfigResponse.ipUrl != null) {
            output.m(descriptor, 2, h0_2.a, networkConfigResponse.ipUrl);
        }
        if (output.t(descriptor) || networkConfigResponse.admobAppId != null) {
            output.m(descriptor, 3, h0_2.a, networkConfigResponse.admobAppId);
        }
        if (output.t(descriptor) || networkConfigResponse.feedbackUrl != null) {
            output.m(descriptor, 4, h0_2.a, networkConfigResponse.feedbackUrl);
        }
        if (output.t(descriptor) || networkConfigResponse.bannerOverride != null) {
            output.m(descriptor, 5, h0_2.a, networkConfigResponse.bannerOverride);
        }
        if (output.t(descriptor) || networkConfigResponse.showTelnet != null) {
            output.m(descriptor, 6, y5.f_2.a, networkConfigResponse.showTelnet);
        }
        output.s(descriptor);
    }

    static {
        // INSTANCE is passed to W_2, so it must be assigned first. Otherwise null would be passed.
        INSTANCE = new NetworkConfigResponseSerializer();
        final W_2 generated = new W_2("com.example.ping.api.model.NetworkConfigResponse", INSTANCE, 7);
        // Registration order defines the indices. All seven names are registered with true.
        generated.m("showAd", true);
        generated.m("admobAdUnitId", true);
        generated.m("ipUrl", true);
        generated.m("admobAppId", true);
        generated.m("feedbackUrl", true);
        generated.m("bannerOverride", true);
        generated.m("showTelnet", true);
        descriptor = generated;
    }
}
