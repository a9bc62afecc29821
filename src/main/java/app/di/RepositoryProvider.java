package app.di;

import E4.PingViewModel;

import S1.ConfigContext;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import k5.E_2;

import n5.p_2;

import s4.ConfigApi;

import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

/**
 * Every get() call builds a new PingViewModel from the component's bindings.
 */
public final class RepositoryProvider
    implements L4.c_2 {

  public final ServiceComponent component;

  public RepositoryProvider(ServiceComponent component) {
    this.component = component;
  }

  @Override
  public final Object get() {
    PingDao pingDao = (PingDao) this.component.pingDao.get();
    ConfigApi apiKey = (ConfigApi) this.component.networkApi.get();
    // The same dispatcher is shared by the config context and the telnet holder.
    r5.c_2 ioDispatcher = E_2.b;
    FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.component.firebaseAnalytics.get();
    ConfigContext configContext = new ConfigContext();
    configContext.pingDao = pingDao;
    configContext.networkApi = apiKey;
    configContext.ioDispatcher = ioDispatcher;
    configContext.firebaseAnalytics = firebaseAnalytics;
    TelnetDao instance = (TelnetDao) this.component.telnetDao.get();
    R0.h_2 socketHolder = new R0.h_2();
    socketHolder.y = instance;
    socketHolder.z = ioDispatcher;
    socketHolder.B = new p_2(0, 0, 1);
    Context application = this.component.module.y;
    return new PingViewModel(
        configContext,
        socketHolder,
        application,
            (SharedPreferences) this.component.sharedPreferences.get()
    );
  }
}
