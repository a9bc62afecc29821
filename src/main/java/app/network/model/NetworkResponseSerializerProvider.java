package app.network.model;

public final class NetworkResponseSerializerProvider {
    /**
     * Always returns the same shared INSTANCE, so no serializer is created per call.
     */
    public final u5.a serializer() {
        return NetworkResponseSerializer.INSTANCE;
    }
}
