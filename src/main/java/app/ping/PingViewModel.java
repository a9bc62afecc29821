/*
 * Gives ping screens their state as LiveData: three mutable sources, each seen through
 * distinctUntilChanged, plus a stream of telnet lines from the socket holder. ConfigCollector
 * posts to the underscored fields. getCombinedHistory builds two Room flows that rerun their query
 * when their table changes and merges them through CombineSuspendLambda. That lambda also writes
 * pingEntries, telnetEntries and latestPing into this model on each emission.
 */
package app.ping;

import app.db.dao.TelnetQueryCallable;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.db.dao.PingDao;
import app.db.dao.PingQueryCallable;
import app.db.dao.TelnetDao;
import model.PingModel;

import kotlinx.coroutines.flow.FlowKt;
import com.lordebex.ping.db.AppDatabase_Impl;

import kotlinx.coroutines.flow.Flow;

import androidx.lifecycle.FlowLiveDataConversions;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import app.core.ConfigContext;

import app.network.SocketHolder;

public final class PingViewModel extends ScopedViewModel {

    /**
     * Supplies the ping DAO through its dao field; dataSources supplies the telnet DAO and the
     * received-lines flow.
     */
    public final ConfigContext database;
    public final SocketHolder dataSources;
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final MutableLiveData _ipCountry;
    public final LiveData ipCountry;
    public final MutableLiveData _telnetState;
    public final LiveData telnetState;
    public final MutableLiveData _config;
    public final LiveData config;
    public final LiveData telnetLines;
    /**
     * Together with telnetEntries and latestPing, written by CombineSuspendLambda on each combined
     * emission and null until the first one.
     */
    public List pingEntries;
    public List telnetEntries;
    public PingModel latestPing;

    public PingViewModel(final ConfigContext database,
                         final SocketHolder dataSources,
                         final Context context,
                         final SharedPreferences preferences) {
        super();
        // Only context and preferences are checked by name; a null dataSources fails later, when
        // receivedLines is read below.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
        this.database = database;
        this.dataSources = dataSources;
        this.context = context;
        this.sharedPreferences = preferences;
        this._ipCountry = new MutableLiveData();

        // distinctUntilChanged compares values with equals, so posting an equal LoadResult twice
        // in a row notifies observers once.
        this.ipCountry = Transformations.distinctUntilChanged(this._ipCountry);
        this._telnetState = new MutableLiveData();
        this.telnetState = Transformations.distinctUntilChanged(this._telnetState);
        this._config = new MutableLiveData();
        this.config = Transformations.distinctUntilChanged(this._config);

        // This field follows dataSources.receivedLines, not the database queries that
        // getCombinedHistory builds.
        final LiveData stateLiveData = FlowLiveDataConversions.asLiveData(FlowKt.asSharedFlow(dataSources.receivedLines));
        this.telnetLines = Transformations.distinctUntilChanged(stateLiveData);
    }

    /**
     * Each call acquires new queries and returns a new LiveData, so two calls run two separate
     * query pipelines.
     */
    public final LiveData getCombinedHistory() {
        PingDao pingDao = this.database.dao;
        // Only pings with a non-null, non-empty host enter the history; the telnet query's DESC
        // order is overridden by the combined sort.
        RoomSQLiteQuery pingQuery = RoomSQLiteQuery.acquire("Select * from ping_table where host is not null and host != ''", 0);
        String[] pingTables = {"ping_table"};
        PingQueryCallable pingCallable = new PingQueryCallable(pingDao, pingQuery, 0);
        AppDatabase_Impl pingDatabase = pingDao.database;
        // false asks Room not to wrap the query in a transaction; ping_table is the table whose
        // changes rerun it.
        Flow pingHistory = CoroutinesRoom.createFlow(pingDatabase, false, pingTables, pingCallable);

        TelnetDao telnetDao = this.dataSources.dao;
        RoomSQLiteQuery telnetQuery = RoomSQLiteQuery.acquire("Select * from telnet_table ORDER BY timestamp DESC", 0);
        String[] telnetTables = {"telnet_table"};
        TelnetQueryCallable telnetCallable = new TelnetQueryCallable(telnetDao, 7, telnetQuery);
        AppDatabase_Impl telnetDatabase = telnetDao.database;
        Flow telnetHistory = CoroutinesRoom.createFlow(telnetDatabase, false, telnetTables, telnetCallable);

        // This instance has a null continuation because it only serves as a factory; invoke makes
        // the instances that run.
        CombineSuspendLambda combine = new CombineSuspendLambda(this, null);
        final LiveData coroutineScope = FlowLiveDataConversions.asLiveData(FlowKt.combine(pingHistory, telnetHistory, combine));
        return coroutineScope;
    }
}
