package com.lordebex.ping.db;

import androidx.room.RoomDatabase;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

/**
 * The app's Room database (ping_table, telnet_table), built once as "ping_db" and kept in instance.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;

    public abstract PingDao pingDao();

    public abstract TelnetDao telnetDao();
}
