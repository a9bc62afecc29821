package model;

import java.io.Serializable;

/**
 * One line of the telnet log: its text and an optional colour resource. Stored in
 * telnet_table.messages as JSON.
 */
public final class MessageSerializers implements Serializable {
    public static final MessageSerializersSerializerProvider Companion = new MessageSerializersSerializerProvider();
    public final String text;
    public final Integer color;

    public MessageSerializers(String text, Integer color) {
        this.text = text;
        this.color = color;
    }
}
