package app.db.dao;

import model.PingModel;
import persistence.Database;
import persistence.EntityAdapter;
import support.SqlStatement;

/**
 * Builds the UPDATE for ping_table when tableKind is 0, and for telnet_table for any other value.
 */
public final class PingUpdateAdapter extends EntityAdapter {
    public final int tableKind;

    public PingUpdateAdapter(Database database, int tableKind) {
        super(database);
        this.tableKind = tableKind;
    }

    @Override // persistence.EntityAdapter
    public final String createQuery() {
        switch (this.tableKind) {
            case 0:
                // OR ABORT: a constraint failure cancels this one statement and undoes its
                // changes.
                return "UPDATE OR ABORT `ping_table` SET `id` = ?,`ping_result` = ?,`packet_size` = ?,`host_name` = ?,`host` = ?,`timestamp` = ?,`successful_ping_count` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `telnet_table` SET `id` = ?,`address` = ?,`port` = ?,`messages` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }

    @Override // persistence.EntityAdapter
    public void bind(SqlStatement statement, Object entity) {
        PingModel pingModel = (PingModel) entity;
        statement.bindLong(1, pingModel.id);
        String pingResult = pingModel.pingResult;
        if (pingResult == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(pingResult, 2);
        }
        String packetSize = pingModel.packetSize;
        if (packetSize == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(packetSize, 3);
        }
        Boolean hostName = pingModel.hostName;
        // booleans are stored as 1 / 0
        Integer hostNameValue = hostName == null ? null : Integer.valueOf(hostName.booleanValue() ? 1 : 0);
        if (hostNameValue == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, hostNameValue.intValue());
        }
        String host = pingModel.host;
        if (host == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(host, 5);
        }
        statement.bindLong(6, pingModel.timestamp);
        statement.bindLong(7, pingModel.successfulPingCount);
        // The id is bound again for the WHERE clause. If no row has that id, nothing is updated.
        statement.bindLong(8, pingModel.id);
    }
}
