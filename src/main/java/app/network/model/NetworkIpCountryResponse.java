/*
 * Reply carrying ip, country and an optional flag on top of the success and error fields kept by
 * NetworkResponse. The constructor passes the presence mask to the base class for bits 0x1 and
 * 0x2, requires bits 0x4 and 0x8, and defaults flag to null when 0x10 is clear. equals, hashCode
 * and toString look only at the three fields declared here.
 */
package app.network.model;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class NetworkIpCountryResponse extends NetworkResponse {
    public static final NetworkIpCountryResponseSerializerProvider Companion = new NetworkIpCountryResponseSerializerProvider();
    public final String country;
    public final String flag;
    public final String ip;

    public NetworkIpCountryResponse(final int seen, final boolean success, final String error, final String ip, final String country, final String flag) {
        super(seen, error, success);
        // ip and country are required fields
        if ((seen & 0xC) != 0xC) {
            // 12 is 0xC, the required ip and country bits. The call always throws, and throw null
            // only marks the path as ended for Java.
            PluginExceptionsKt.throwMissingFieldException(seen, 12, NetworkIpCountryResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ip = ip;
        this.country = country;
        if ((seen & 0x10) == 0x0) {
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
        return Intrinsics.areEqual(this.ip, networkIpCountryResponse.ip) && Intrinsics.areEqual(this.country, networkIpCountryResponse.country) && Intrinsics.areEqual(this.flag, networkIpCountryResponse.flag);
    }

    @Override
    public int hashCode() {
        // With ip a, country b and a null flag this gives (97 * 31 + 98) * 31 + 0 = 96255.
        final int n = (this.ip.hashCode() * 31 + this.country.hashCode()) * 31;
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
        return sb.append(this.flag).append(")").toString();
    }
}
