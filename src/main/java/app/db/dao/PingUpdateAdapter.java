/*
 * Supplies Room with an UPDATE statement and binds a model's fields to it, for ping rows or telnet
 * rows depending on the mode given at construction. Room's update adapter asks createQuery() for
 * the SQL and calls bind() for each entity before running the statement. Mode 0 uses ping_table
 * and PingModel; any other mode uses telnet_table and TelnetModel. The entity passed in must match
 * that choice, or the cast in bind() fails.
 */
package app.db.dao;

import model.MessageSerializers;
import model.PingModel;
import model.TelnetModel;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class PingUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * 0 picks the ping table and every other value picks the telnet table, in both createQuery and
     * bind.
     */
    public final int tableKind;

    public PingUpdateAdapter(RoomDatabase database, int tableKind) {
        super(database);
        this.tableKind = tableKind;
    }

    @Override
    public final String createQuery() {
        switch (this.tableKind) {
            case 0:
                // OR ABORT makes a constraint conflict fail this statement and undo its changes.
                // The last placeholder is the row's current id, so a model whose id matches no row
                // updates nothing.
                return "UPDATE OR ABORT `ping_table` SET `id` = ?,`ping_result` = ?,`packet_size` = ?,`host_name` = ?,`host` = ?,`timestamp` = ?,`successful_ping_count` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `telnet_table` SET `id` = ?,`address` = ?,`port` = ?,`messages` = ?,`timestamp` = ? WHERE `id` = ?";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        if (this.tableKind != 0) {
            // The telnet UPDATE's six parameters, its messages as the JSON array that the insert stores.
            TelnetModel telnetModel = (TelnetModel) entity;
            statement.bindLong(1, telnetModel.id);
            statement.bindString(2, telnetModel.address);
            statement.bindString(3, telnetModel.port);
            statement.bindString(4, Json.Default.encodeToString(BuiltinSerializersKt.ListSerializer(MessageSerializers.Companion.serializer()), telnetModel.messages));
            statement.bindLong(5, telnetModel.timestamp);
            // Parameter 6 is the WHERE id, again the model's own id.
            statement.bindLong(6, telnetModel.id);
            return;
        }
        PingModel pingModel = (PingModel) entity;
        // Positions 1 to 7 follow the SET list in order; the nullable text and flag columns get
        // bindNull instead of a value.
        statement.bindLong(1, pingModel.id);
        String pingResult = pingModel.pingResult;
        if (pingResult == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pingResult);
        }
        String packetSize = pingModel.packetSize;
        if (packetSize == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, packetSize);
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
            statement.bindString(5, host);
        }
        statement.bindLong(6, pingModel.timestamp);
        statement.bindLong(7, pingModel.successfulPingCount);
        // The WHERE id gets the same id as the SET, so the key column is rewritten with its own
        // value.
        statement.bindLong(8, pingModel.id);
    }
}
