/*
 * Holds the database and the insert adapter used to add telnet rows; the constructor also builds
 * an update adapter in its telnet mode and a clear-statement adapter.
 */
package app.db.dao;

import adapters.ClearStatementAdapter;

import com.lordebex.ping.db.AppDatabase_Impl;

public final class TelnetDao {
    public final AppDatabase_Impl database;
    public final TelnetInsertAdapter insertAdapter;

    public TelnetDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new TelnetInsertAdapter(this, database);
        new PingUpdateAdapter(database, 1);
        new ClearStatementAdapter(database, 12);
    }
}
