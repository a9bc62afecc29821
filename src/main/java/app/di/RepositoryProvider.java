/*
 * Builds a new PingViewModel on each get() from the bindings held by a ServiceComponent. The DAOs,
 * network API, analytics and preferences come from the component's DoubleCheck providers, so every
 * view model shares those instances. ConfigContext, SocketHolder and the shared flow are made
 * fresh on each call. Both holders share the one IO dispatcher.
 */
package app.di;

import app.ping.PingViewModel;

import app.core.ConfigContext;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.SharedFlowKt;

import app.network.ConfigApi;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;
import app.network.SocketHolder;

import dagger.internal.Provider;

public final class RepositoryProvider
    implements Provider {

  public final ServiceComponent component;

  public RepositoryProvider(ServiceComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    PingDao pingDao = (PingDao) this.component.pingDao.get();
    ConfigApi configApi = (ConfigApi) this.component.networkApi.get();
    CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.component.firebaseAnalytics.get();
    ConfigContext configContext = new ConfigContext();
    configContext.dao = pingDao;
    configContext.api = configApi;
    configContext.dispatcher = ioDispatcher;
    configContext.analytics = firebaseAnalytics;
    TelnetDao telnetDao = (TelnetDao) this.component.telnetDao.get();
    SocketHolder socketHolder = new SocketHolder();
    socketHolder.dao = telnetDao;
    socketHolder.dispatcher = ioDispatcher;
    // Replay 0 and extra buffer 0 with SUSPEND means a late collector sees no earlier lines, and
    // an emitter suspends until every current collector has taken each line.
    socketHolder.receivedLines = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    Context application = this.component.module.context;
    return new PingViewModel(
        configContext,
        socketHolder,
        application,
            (SharedPreferences) this.component.sharedPreferences.get()
    );
  }
}
