/*
 * Immutable value holding seven optional configuration fields, all set by one constructor that
 * takes a presence mask from NetworkConfigResponseSerializer. A cleared bit gives showAd false and
 * every other field null, so a reply that leaves keys out still yields a complete object. equals,
 * hashCode and toString walk the fields in the serializer's descriptor order, index 0 for showAd
 * through 6 for showTelnet. Companion hands out the shared serializer.
 */
package app.network.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class NetworkConfigResponse {
    /**
     * Static entry point to the serializer, so callers can write
     * NetworkConfigResponse.Companion.serializer() without naming the serializer class.
     */
    public static final NetworkConfigResponseSerializerProvider Companion = new NetworkConfigResponseSerializerProvider();
    public final String admobAdUnitId;
    public final String admobAppId;
    public final String bannerOverride;
    public final String feedbackUrl;
    public final String ipUrl;
    /**
     * Boxed so a payload can carry an explicit null, yet the constructor falls back to false, not
     * null, when the key is absent.
     */
    public final Boolean showAd;
    public final Boolean showTelnet;

    /**
     * seen holds one presence bit per field in descriptor order, 0x1 for showAd through 0x40 for showTelnet. A set
     * bit copies the argument as is, even null. For example, seen = 0 gives showAd false and every
     * other field null.
     */
    public NetworkConfigResponse(final int seen, final Boolean showAd, final String admobAdUnitId, final String ipUrl, final String admobAppId, final String feedbackUrl, final String bannerOverride, final Boolean showTelnet) {
        // Bit n is 1 shifted left by the field's descriptor index, so bannerOverride at index 5
        // checks 0x20. Keeping bits and indices aligned is what lets the serializer pass its mask
        // straight in.
        if ((seen & 0x1) == 0x0) {
            // Only showAd has a non-null fallback. The serializer skips writing it when it is
            // false, so decoding that output restores false.
            this.showAd = false;
        } else {
            this.showAd = showAd;
        }
        if ((seen & 0x2) == 0x0) {
            this.admobAdUnitId = null;
        } else {
            this.admobAdUnitId = admobAdUnitId;
        }
        if ((seen & 0x4) == 0x0) {
            this.ipUrl = null;
        } else {
            this.ipUrl = ipUrl;
        }
        if ((seen & 0x8) == 0x0) {
            this.admobAppId = null;
        } else {
            this.admobAppId = admobAppId;
        }
        if ((seen & 0x10) == 0x0) {
            this.feedbackUrl = null;
        } else {
            this.feedbackUrl = feedbackUrl;
        }
        if ((seen & 0x20) == 0x0) {
            this.bannerOverride = null;
        } else {
            this.bannerOverride = bannerOverride;
        }
        if ((seen & 0x40) == 0x0) {
            this.showTelnet = null;
        } else {
            this.showTelnet = showTelnet;
        }
    }

    /**
     * Field-by-field equality. Intrinsics.areEqual treats two nulls as equal and otherwise defers
     * to equals, so Boolean.FALSE and a null showAd differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkConfigResponse)) {
            return false;
        }
        final NetworkConfigResponse networkConfigResponse = (NetworkConfigResponse)other;
        if (!Intrinsics.areEqual(this.showAd, networkConfigResponse.showAd)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.admobAdUnitId, networkConfigResponse.admobAdUnitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ipUrl, networkConfigResponse.ipUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.admobAppId, networkConfigResponse.admobAppId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedbackUrl, networkConfigResponse.feedbackUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bannerOverride, networkConfigResponse.bannerOverride)) {
            return false;
        }
        return Intrinsics.areEqual(this.showTelnet, networkConfigResponse.showTelnet);
    }

    @Override
    public int hashCode() {
        final Boolean showAd = this.showAd;
        // Zero is the hash used below for a null showTelnet.
        final int n = 0;
        int hashCode;
        if (showAd == null) {
            hashCode = 0;
        }
        else {
            hashCode = showAd.hashCode();
        }
        final String admobAdUnitId = this.admobAdUnitId;
        int hashCode2;
        if (admobAdUnitId == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = admobAdUnitId.hashCode();
        }
        final String ipUrl = this.ipUrl;
        int hashCode3;
        if (ipUrl == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = ipUrl.hashCode();
        }
        final String admobAppId = this.admobAppId;
        int hashCode4;
        if (admobAppId == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = admobAppId.hashCode();
        }
        final String feedbackUrl = this.feedbackUrl;
        int hashCode5;
        if (feedbackUrl == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = feedbackUrl.hashCode();
        }
        final String bannerOverride = this.bannerOverride;
        int hashCode6;
        if (bannerOverride == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = bannerOverride.hashCode();
        }
        final Boolean showTelnet = this.showTelnet;
        int hashCode7 = n;
        if (showTelnet != null) {
            hashCode7 = showTelnet.hashCode();
        }
        // Folds the seven hashes with multiplier 31 in descriptor order, and a null adds 0. With
        // only showTelnet set to true, every earlier term is 0, so the result is
        // Boolean.TRUE.hashCode(), which is 1231.
        return (((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7;
    }

    @Override
    public String toString() {
        // Prints the fields in descriptor order, and a null field appears as the text null.
        final StringBuilder sb = new StringBuilder();
        sb.append("NetworkConfigResponse(showAd=");
        sb.append(this.showAd);
        sb.append(", admobAdUnitId=");
        sb.append(this.admobAdUnitId);
        sb.append(", ipUrl=");
        sb.append(this.ipUrl);
        sb.append(", admobAppId=");
        sb.append(this.admobAppId);
        sb.append(", feedbackUrl=");
        sb.append(this.feedbackUrl);
        sb.append(", bannerOverride=");
        sb.append(this.bannerOverride);
        sb.append(", showTelnet=");
        sb.append(this.showTelnet);
        sb.append(')');
        return sb.toString();
    }
}
