package app.ping;

import analytics.DispatchingCallable;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.K_2;
import androidx.lifecycle.L;
import androidx.lifecycle.Y;

import app.db.dao.PingDao;
import app.db.dao.PingQueryCallable;
import app.db.dao.TelnetDao;
import app.db.entity.PingModel;

import com.google.android.gms.internal.ads.Lx;
import com.lordebex.ping.db.AppDatabase_Impl;

import flows.FlowCollector2;

import flowutils.Flows;

import intrinsics.NullChecks;

import java.util.List;

import room.ObservableQuery;
import room.SqlQuery;

import settings.ConfigContext;

import sockets.SocketHolder;

public final class PingViewModel extends ScopedViewModel {

    public final ConfigContext database;
    public final SocketHolder dataSources;
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final L _pings;
    public final K_2 pings;
    public final L _telnets;
    public final K_2 telnets;
    public final L _config;
    public final K_2 config;
    public final K_2 combinedHistory;
    public List pingEntries;
    public List telnetEntries;
    public PingModel latestPing;

    public PingViewModel(final ConfigContext database,
                         final SocketHolder dataSources,
                         final Context context,
                         final SharedPreferences preferences) {
        super();
        // Only context and sharedPreferences are null-checked; database and dataSources are stored
        // as given.
        NullChecks.checkNotNull("context", context);
        NullChecks.checkNotNull("sharedPreferences", preferences);
        this.database = database;
        this.dataSources = dataSources;
        this.context = context;
        this.sharedPreferences = preferences;
        this._pings = new L();

        // Each underscored holder gets one wrapped counterpart, created once here; results are
        // posted to the underscored ones.
        this.pings = Y.e(this._pings);
        this._telnets = new L();
        this.telnets = Y.e(this._telnets);
        this._config = new L();
        this.config = Y.e(this._config);

        // This field follows dataSources.stateFlow, not the database queries that
        // getCombinedHistory builds.
        final androidx.lifecycle.i_2 stateLiveData = Y.a(Flows.asFlow((FlowCollector2) dataSources.stateFlow));
        this.combinedHistory = Y.e(stateLiveData);
    }

    /**
     * Each call builds new queries and a new combining stream, so repeated calls do not share one.
     */
    public final androidx.lifecycle.i_2 getCombinedHistory() {
        PingDao pingDao = (PingDao) this.database.dao;
        // Rows with a null or empty host are excluded. There is no ORDER BY, so which ping ends up
        // last, and becomes latestPing, follows the database's return order.
        SqlQuery pingQuery = SqlQuery.create("Select * from ping_table where host is not null and host != ''", 0);
        String[] pingTables = {"ping_table"};
        PingQueryCallable pingCallable = new PingQueryCallable(pingDao, pingQuery, 0);
        AppDatabase_Impl pingDatabase = pingDao.database;
        ObservableQuery pingQueryFlow = new ObservableQuery(pingDatabase, pingTables, pingCallable, null);
        com.bumptech.glide.i_2 pingHistory = new com.bumptech.glide.i_2(pingQueryFlow);

        TelnetDao telnetDao = (TelnetDao) this.dataSources.dao;
        // Newest first; unlike pings, every telnet row is read, including ones without a host.
        SqlQuery telnetQuery = SqlQuery.create("Select * from telnet_table ORDER BY timestamp DESC", 0);
        String[] telnetTables = {"telnet_table"};
        DispatchingCallable telnetCallable = new DispatchingCallable(telnetDao, 7, telnetQuery);
        AppDatabase_Impl telnetDatabase = telnetDao.database;
        ObservableQuery telnetQueryFlow = new ObservableQuery(telnetDatabase, telnetTables, telnetCallable, null);
        com.bumptech.glide.i_2 telnetHistory = new com.bumptech.glide.i_2(telnetQueryFlow);

        // Null continuation: this instance only serves as the template whose invoke creates a
        // fresh one per pair of lists.
        CombineSuspendLambda combine = new CombineSuspendLambda(this, null);
        final androidx.lifecycle.i_2 coroutineScope = Y.a(new Lx(pingHistory, telnetHistory, combine));
        return coroutineScope;
    }
}
