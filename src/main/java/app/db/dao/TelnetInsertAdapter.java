package app.db.dao;

import com.bumptech.glide.load.data.l_2;
import com.lordebex.ping.db.AppDatabase_Impl;

import java.util.List;

import json.JsonFormat;
import model.MessageSerializers;
import model.TelnetModel;
import persistence.EntityAdapter;
import runtime.Checks;
import serialization.CollectionSerializer;
import support.SqlStatement;

/**
 * Inserts TelnetModel rows. Bind positions must follow the column order in createQuery.
 */
public final class TelnetInsertAdapter extends EntityAdapter {
    public final TelnetDao dao;

    public TelnetInsertAdapter(TelnetDao telnetDao, AppDatabase_Impl database) {
        super(database);
        this.dao = telnetDao;
    }

    @Override // persistence.EntityAdapter
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so a model whose id is 0 inserts no explicit key.
        return "INSERT OR ABORT INTO `telnet_table` (`id`,`address`,`port`,`messages`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // persistence.EntityAdapter
    public final void bind(SqlStatement statement, Object entity) {
        TelnetModel telnetModel = (TelnetModel) entity;
        statement.bindLong(1, telnetModel.id);
        statement.bindString(telnetModel.address, 2);
        statement.bindString(telnetModel.port, 3);
        l_2 lock = this.dao.lock;
        List list = telnetModel.messages;
        // A null messages list throws here, before anything is bound at position 4. Address and
        // port are bound without this check.
        Checks.checkNotNull("messages", list);
        JsonFormat jsonFormat = JsonFormat.DEFAULT;
        jsonFormat.getClass();
        // messages are stored as a JSON array
        statement.bindString(jsonFormat.encodeToString(new CollectionSerializer(MessageSerializers.Companion.serializer(), 0), list), 4);
        statement.bindLong(5, telnetModel.timestamp);
    }
}
