/*
 * Gives the Companion access point to the shared NetworkConfigResponseSerializer instance.
 */
package app.network.model;

import kotlinx.serialization.KSerializer;

public final class NetworkConfigResponseSerializerProvider {
    public final KSerializer serializer() {
        return NetworkConfigResponseSerializer.INSTANCE;
    }
}
