/*
 * Turns the rows of a prepared telnet_table query into TelnetModel objects. call runs the query on
 * the DAO's database and looks up all five column indexes by name once. It then walks the cursor
 * row by row, decoding the messages column as a JSON list before building each model.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.db.dao.TelnetDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

import model.MessageSerializers;
import model.TelnetModel;

/**
 * Kind 7: runs the prepared telnet_table query and maps every row to a TelnetModel, its messages
 * decoded from the JSON that TelnetInsertAdapter writes.
 */
public final class TelnetQueryCallable implements Callable {
    public final TelnetDao dao;
    public final RoomSQLiteQuery statement;

    public TelnetQueryCallable(TelnetDao dao, int kind, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = this.dao.database.query(this.statement, null);
        try {
            // getColumnIndexOrThrow fails at once if the query lacks any of the five columns,
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int portIndex = CursorUtil.getColumnIndexOrThrow(cursor, "port");
            int messagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messages");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // getCount sizes the list to the row count up front.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A messages value that is not a JSON list of MessageSerializers throws here, and
                // call then returns no list at all.
                List messages = (List) Json.Default.decodeFromString(BuiltinSerializersKt.ListSerializer(MessageSerializers.Companion.serializer()), cursor.getString(messagesIndex));
                list.add(new TelnetModel(cursor.getInt(idIndex), cursor.getString(addressIndex), cursor.getString(portIndex), messages, cursor.getLong(timestampIndex)));
            }
            return list;
        } finally {
            // The cursor is closed on every path; call itself does not release the statement.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
