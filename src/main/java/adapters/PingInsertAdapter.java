/*
 * Tells Room how to write one PingModel. createQuery gives the INSERT with seven placeholders, and
 * bind fills those placeholders from a single model's fields, index for index.
 */
package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.PingModel;

/**
 * Inserts PingModel rows into ping_table (kind 7, the only kind PingDao builds).
 */
public final class PingInsertAdapter extends EntityInsertionAdapter {
    public PingInsertAdapter(RoomDatabase database, int kind) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a new model gets the next id.
        return "INSERT OR ABORT INTO `ping_table` (`id`,`ping_result`,`packet_size`,`host_name`,`host`,`timestamp`,`successful_ping_count`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Indexes 1 to 7 follow the column list in createQuery, so moving a column there means
        // moving its bind here.
        PingModel pingModel = (PingModel) entity;
        statement.bindLong(1, pingModel.id);
        // Each nullable field is bound as SQL NULL when absent, rather than being left out.
        if (pingModel.pingResult == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pingModel.pingResult);
        }
        if (pingModel.packetSize == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pingModel.packetSize);
        }
        if (pingModel.hostName == null) {
            statement.bindNull(4);
        } else {
            // The Boolean is stored as an integer: true as 1, false as 0.
            statement.bindLong(4, pingModel.hostName.booleanValue() ? 1 : 0);
        }
        if (pingModel.host == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, pingModel.host);
        }
        // These two values are bound without any null check.
        statement.bindLong(6, pingModel.timestamp);
        statement.bindLong(7, pingModel.successfulPingCount);
    }
}
