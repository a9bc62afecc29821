/*
 * Holds the database and the statement adapters for ping rows: an insert adapter, an update
 * adapter set to the ping table and a clear-statement adapter, each built once per DAO.
 */
package app.db.dao;

import adapters.ClearStatementAdapter;
import adapters.PingInsertAdapter;

import com.lordebex.ping.db.AppDatabase_Impl;

public final class PingDao {
    public final ClearStatementAdapter clearAdapter;
    public final PingInsertAdapter insertAdapter;
    public final AppDatabase_Impl database;
    public final PingUpdateAdapter updateAdapter;

    public PingDao(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new PingInsertAdapter(database, 7);
        // Mode 0 makes PingUpdateAdapter use the ping_table UPDATE and bind PingModel fields; any
        // other value would select the telnet table.
        this.updateAdapter = new PingUpdateAdapter(database, 0);
        this.clearAdapter = new ClearStatementAdapter(database, 11);
    }
}
