package app.network.model;

import A5.v_2;
import y5.h0_2;

@u5.f_2
public class NetworkResponse {

    public static final NetworkResponseSerializerProvider Companion = new NetworkResponseSerializerProvider();
    public final String error;
    public final boolean success;

    /**
     * An absent success becomes false and an absent error becomes null. The error argument comes
     * before success here.
     */
    public NetworkResponse(int n, String str, boolean z) {
        if ((n & 1) == 0) {
            this.success = false;
        } else {
            this.success = z;
        }
        if ((n & 2) == 0) {
            this.error = null;
        } else {
            this.error = str;
        }
    }

    public static final void writeSelf(NetworkResponse networkResponse, v_2 output, w5.g_2 serialDesc) {
        // success is written only when true, since false is what an absent field decodes to. error
        // is written only when non-null, unless output.t(serialDesc) is true.
        if (output.t(serialDesc) || networkResponse.success) {
            boolean success = networkResponse.success;
            output.f(serialDesc, 0);
            output.b(success);
        }
        if (output.t(serialDesc) || networkResponse.error != null) {
            output.m(serialDesc, 1, h0_2.a, networkResponse.error);
        }
    }
}
