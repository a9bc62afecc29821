/*
 * Lets Room insert TelnetModel rows into telnet_table. createQuery() gives the SQL, and bind()
 * fills its five placeholders from one model, storing the message list as JSON text.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import com.lordebex.ping.db.AppDatabase_Impl;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import model.MessageSerializers;
import model.TelnetModel;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TelnetInsertAdapter extends EntityInsertionAdapter {
    public final TelnetDao dao;

    public TelnetInsertAdapter(TelnetDao telnetDao, AppDatabase_Impl database) {
        super(database);
        this.dao = telnetDao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new model that still has id 0 is not
        // inserted with the literal key 0.
        return "INSERT OR ABORT INTO `telnet_table` (`id`,`address`,`port`,`messages`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        TelnetModel telnetModel = (TelnetModel) entity;
        statement.bindLong(1, telnetModel.id);
        statement.bindString(2, telnetModel.address);
        statement.bindString(3, telnetModel.port);
        List list = telnetModel.messages;
        // A null message list throws a NullPointerException here, before the JSON encoding and
        // before parameters 4 and 5 are bound.
        Intrinsics.checkNotNullParameter(list, "messages");
        // messages are stored as a JSON array
        statement.bindString(4, Json.Default.encodeToString(BuiltinSerializersKt.ListSerializer(MessageSerializers.Companion.serializer()), list));
        statement.bindLong(5, telnetModel.timestamp);
    }
}
