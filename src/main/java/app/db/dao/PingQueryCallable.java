/*
 * Runs a prepared Room query against the DAO's database and maps ping_table columns into PingModel
 * objects. The constructor stores the query, a mode and the DAO. call() opens a cursor, resolves
 * each column by name, reads rows and closes the cursor in both modes. Mode 0 yields a list of
 * every row; any other mode yields the first row or null. finalize() hands the query back through
 * release() once the object is collected.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.PingModel;
import androidx.room.RoomSQLiteQuery;

public final class PingQueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    /**
     * Selects the result shape in call(): 0 builds a list, and every other value returns a single
     * model or null.
     */
    public final int kind;
    public final PingDao dao;

    public PingQueryCallable(PingDao dao, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // every matching row
            case 0:
                Cursor cursor = this.dao.database.query(this.statement, null);
                try {
                    // Column positions are looked up by name once, before any row is read, so the
                    // SELECT may list columns in any order; a missing column makes
                    // getColumnIndexOrThrow throw before the loop starts.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pingResultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ping_result");
                    int packetSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packet_size");
                    int hostNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host_name");
                    int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor, "host");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "successful_ping_count");
                    // Sized from the cursor's row count so adding every row needs no regrowth; an
                    // empty result gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        PingModel pingModel = new PingModel();
                        pingModel.id = cursor.getInt(idIndex);
                        pingModel.pingResult = cursor.isNull(pingResultIndex) ? null : cursor.getString(pingResultIndex);
                        pingModel.packetSize = cursor.isNull(packetSizeIndex) ? null : cursor.getString(packetSizeIndex);
                        // host_name holds an integer flag: NULL stays null, 0 becomes false and
                        // any other value becomes true, so a stored 1 or 2 both read back as true.
                        Integer hostNameValue = cursor.isNull(hostNameIndex) ? null : Integer.valueOf(cursor.getInt(hostNameIndex));
                        pingModel.hostName = hostNameValue == null ? null : Boolean.valueOf(hostNameValue.intValue() != 0);
                        pingModel.host = cursor.isNull(hostIndex) ? null : cursor.getString(hostIndex);
                        pingModel.timestamp = cursor.getLong(timestampIndex);
                        pingModel.successfulPingCount = cursor.getInt(countIndex);
                        arrayList.add(pingModel);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor whether the loop finishes or a read
                    // throws.
                    cursor.close();
                }
            // first matching row only, or null
            default:
                Cursor cursor2 = this.dao.database.query(this.statement, null);
                try {
                    int idIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int pingResultIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "ping_result");
                    int packetSizeIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "packet_size");
                    int hostNameIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "host_name");
                    int hostIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "host");
                    int timestampIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "timestamp");
                    int countIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "successful_ping_count");
                    // Stays null when moveToFirst finds no row, which is what this mode returns
                    // for an empty result; rows after the first are never read.
                    PingModel pingModel2 = null;
                    String host2 = null;
                    if (cursor2.moveToFirst()) {
                        PingModel pingModel3 = new PingModel();
                        pingModel3.id = cursor2.getInt(idIndex2);
                        pingModel3.pingResult = cursor2.isNull(pingResultIndex2) ? null : cursor2.getString(pingResultIndex2);
                        pingModel3.packetSize = cursor2.isNull(packetSizeIndex2) ? null : cursor2.getString(packetSizeIndex2);
                        Integer hostNameValue2 = cursor2.isNull(hostNameIndex2) ? null : Integer.valueOf(cursor2.getInt(hostNameIndex2));
                        pingModel3.hostName = hostNameValue2 == null ? null : Boolean.valueOf(hostNameValue2.intValue() != 0);
                        // host2 keeps its null start when the column is NULL.
                        if (!cursor2.isNull(hostIndex2)) {
                            host2 = cursor2.getString(hostIndex2);
                        }
                        pingModel3.host = host2;
                        pingModel3.timestamp = cursor2.getLong(timestampIndex2);
                        pingModel3.successfulPingCount = cursor2.getInt(countIndex2);
                        pingModel2 = pingModel3;
                    }
                    return pingModel2;
                } finally {
                    cursor2.close();
                }
        }
    }

    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
