package model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of telnet_table: a port check and its log lines (MessageSerializers), stored as JSON.
 * Passed to the detail screen as the "telnet_model" extra.
 */
public final class TelnetModel implements Serializable {
    public int id;
    public String address;
    public String port;
    public List messages;
    public long timestamp;

    public TelnetModel(int id, String address, String port, List messages, long timestamp) {
        this.id = id;
        this.address = address;
        this.port = port;
        this.messages = messages;
        this.timestamp = timestamp;
    }
}
