package model;

import java.io.Serializable;

/**
 * One row of ping_table. Passed to the detail screen as the "ping_model" extra.
 */
public final class PingModel implements Serializable {
    public int id;
    // the ping output shown in the detail screen
    public String pingResult;
    public String packetSize;
    // whether host names were resolved (column host_name)
    public Boolean hostName;
    public String host;
    public long timestamp;
    public int successfulPingCount;
}
