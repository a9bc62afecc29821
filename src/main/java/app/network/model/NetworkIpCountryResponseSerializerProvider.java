package app.network.model;

/**
 * Always returns the same shared INSTANCE, so no serializer is created per call.
 */
public final class NetworkIpCountryResponseSerializerProvider {
    public final u5.a serializer() {
        return NetworkIpCountryResponseSerializer.INSTANCE;
    }
}
