/*
 * Gives the Companion access point to the shared NetworkIpCountryResponseSerializer instance.
 */
package app.network.model;

import kotlinx.serialization.KSerializer;

public final class NetworkIpCountryResponseSerializerProvider {
    public final KSerializer serializer() {
        return NetworkIpCountryResponseSerializer.INSTANCE;
    }
}
