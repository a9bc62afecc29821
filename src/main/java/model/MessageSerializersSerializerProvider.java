/*
 * Hands out the single MessageSerializersSerializer instance as its KSerializer.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class MessageSerializersSerializerProvider {
    public final KSerializer serializer() {
        return MessageSerializersSerializer.INSTANCE;
    }
}
