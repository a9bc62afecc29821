package app.network.model;

import y5.U_2;

@u5.f_2
public final class NetworkIpCountryResponse extends NetworkResponse {
    public static final NetworkIpCountryResponseSerializerProvider Companion = new NetworkIpCountryResponseSerializerProvider();
    public final String country;
    public final String flag;
    public final String ip;

    /**
     * Bits 0x1 and 0x2 are handled by NetworkResponse. Bits 0x4 and 0x8 are both required, so a
     * mask lacking either one, such as 0x7, never yields an object.
     */
    public NetworkIpCountryResponse(final int n, final boolean b, final String s, final String ip, final String country, final String flag) {
        super(n, s, b);
        // ip and country are required fields
        if ((n & 0xC) != 0xC) {
            U_2.f(n, 12, NetworkIpCountryResponseSerializer.INSTANCE.d());
            // throw null raises a NullPointerException, so construction never continues past this
            // point.
            throw null;
        }
        this.ip = ip;
        this.country = country;
        // flag is optional. When bit 0x10 is unset, flag stays null.
        if ((n & 0x10) == 0x0) {
            this.flag = null;
        }
        else {
            this.flag = flag;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkIpCountryResponse)) {
            return false;
        }
        final NetworkIpCountryResponse networkIpCountryResponse = (NetworkIpCountryResponse)other;
        return b5.g_2.a(this.ip, networkIpCountryResponse.ip) && b5.g_2.a(this.country, networkIpCountryResponse.country) && b5.g_2.a(this.flag, networkIpCountryResponse.flag);
    }

    @Override
    public int hashCode() {
        final int n = l3.a.b(this.ip.hashCode() * 31, 31, this.country);
        final String flag = this.flag;
        int hashCode;
        if (flag == null) {
            hashCode = 0;
        }
        else {
            hashCode = flag.hashCode();
        }
        return n + hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("NetworkIpCountryResponse(ip=");
        sb.append(this.ip);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", flag=");
        return c1.h_2.j(sb, this.flag, ")");
    }
}
