/*
 * Gives Room a whole-table DELETE chosen by the kind set at construction, and Room hands the
 * prepared statement out through acquire and release.
 */
package adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties a table: kind 11 ping_table (PingDao), kind 12 telnet_table (TelnetDao).
 */
public final class ClearStatementAdapter extends SharedSQLiteStatement {
    public final int kind;

    public ClearStatementAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Any kind but 11 clears telnet_table.
        switch (this.kind) {
            case 11:
                return "DELETE FROM ping_table";
            default:
                return "DELETE FROM telnet_table";
        }
    }
}
