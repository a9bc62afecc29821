/*
 * Builds the open helper Room uses for the database. It creates both tables on first open, checks
 * on each open that their columns still match what the entities expect, and drops and recreates
 * them when Room chooses a destructive migration. The same class creates the two DAOs lazily,
 * wipes both tables in one transaction, and tells the invalidation tracker which tables to watch
 * so that observed queries rerun after writes.
 */
package com.lordebex.ping.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database as Room's generator writes it: schema version 1, ping_table and telnet_table.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Filled on first request by pingDao and telnetDao; volatile so that the unsynchronised null
     * check sees a fully built DAO created on another thread.
     */
    private volatile PingDao _pingDao;
    private volatile TelnetDao _telnetDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Schema version 1. A stored database with a different version goes through Room's
        // migration handling, which calls dropAllTables and then createAllTables when a
        // destructive fallback is allowed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here must agree with the columns listed
                // in onValidateSchema, or opening a newly created database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ping_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ping_result` TEXT, `packet_size` TEXT, `host_name` INTEGER, `host` TEXT, `timestamp` INTEGER NOT NULL, `successful_ping_count` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `telnet_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `port` TEXT NOT NULL, `messages` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                // room_master_table keeps the identity string that Room checks on later opens; it
                // must equal the string passed to RoomOpenHelper below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea40430ebce7f2bd60327919cab007ec')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Only the two app tables are dropped; callbacks registered on the builder are
                // then told of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `ping_table`");
                db.execSQL("DROP TABLE IF EXISTS `telnet_table`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Keeps the open connection for the base class and starts invalidation tracking on
                // it before the builder's callbacks run, so their onOpen sees a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Clears Room's FTS sync triggers before migrating so that a migration does not
                // trip over them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Expected ping_table shape. The Column arguments are name, type, not-null,
                // primary-key position and default. Only id is in the primary key, at position 1;
                // timestamp and successful_ping_count are the only other NOT NULL columns.
                final HashMap<String, TableInfo.Column> _columnsPingTable = new HashMap<String, TableInfo.Column>(7);
                _columnsPingTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("ping_result", new TableInfo.Column("ping_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("packet_size", new TableInfo.Column("packet_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("host_name", new TableInfo.Column("host_name", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPingTable.put("successful_ping_count", new TableInfo.Column("successful_ping_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPingTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPingTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPingTable = new TableInfo("ping_table", _columnsPingTable, _foreignKeysPingTable, _indicesPingTable);
                // TableInfo.read takes the live table's columns, foreign keys and indices from
                // SQLite. equals compares them with the expected set, and a mismatch fails the
                // open with both descriptions in the message.
                final TableInfo _existingPingTable = TableInfo.read(db, "ping_table");
                if (!_infoPingTable.equals(_existingPingTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "ping_table(model.PingModel).\n"
                            + " Expected:\n" + _infoPingTable + "\n"
                            + " Found:\n" + _existingPingTable);
                }
                // In telnet_table every column is NOT NULL, matching the CREATE statement above.
                final HashMap<String, TableInfo.Column> _columnsTelnetTable = new HashMap<String, TableInfo.Column>(5);
                _columnsTelnetTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTelnetTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTelnetTable.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTelnetTable.put("messages", new TableInfo.Column("messages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTelnetTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTelnetTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTelnetTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTelnetTable = new TableInfo("telnet_table", _columnsTelnetTable, _foreignKeysTelnetTable, _indicesTelnetTable);
                final TableInfo _existingTelnetTable = TableInfo.read(db, "telnet_table");
                if (!_infoTelnetTable.equals(_existingTelnetTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "telnet_table(model.TelnetModel).\n"
                            + " Expected:\n" + _infoTelnetTable + "\n"
                            + " Found:\n" + _existingTelnetTable);
                }
                // Reached only when both tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ea40430ebce7f2bd60327919cab007ec", "ea40430ebce7f2bd60327919cab007ec");
        // The helper uses the builder's file name and factory, so the database name comes from the
        // configuration and not from this class.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps stay empty and only the two real
        // tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ping_table", "telnet_table");
    }

    @Override
    public void clearAllTables() {
        // Refuses the main thread unless the builder allowed main-thread queries, since this
        // blocks on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on an
            // exception, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ping_table`");
            _db.execSQL("DELETE FROM `telnet_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the deletions into the main
            // file so that VACUUM can reclaim the space. VACUUM is skipped while an outer
            // transaction is still open, because SQLite does not allow it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs a type converter, so each maps to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PingDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TelnetDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations, so this method and the next return empty collections.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public PingDao pingDao() {
        // Double-checked creation: the fast path skips the lock once the DAO exists, and the check
        // inside the lock keeps two threads from building two instances.
        if (_pingDao != null) {
            return _pingDao;
        }
        synchronized (this) {
            if (_pingDao == null) {
                _pingDao = new PingDao(this);
            }
            return _pingDao;
        }
    }

    @Override
    public TelnetDao telnetDao() {
        // Same lazy, locked creation as pingDao.
        if (_telnetDao != null) {
            return _telnetDao;
        }
        synchronized (this) {
            if (_telnetDao == null) {
                _telnetDao = new TelnetDao(this);
            }
            return _telnetDao;
        }
    }
}
