package app.di;

@SuppressWarnings("ALL")
public final class ServiceComponent
    implements ApplicationInjector, I4.c_2, K4.a {

  public final ServiceComponent self = this;

  public final J4.a module;

  public final L4.c_2 consentInformation;

  public final L4.c_2 consentManager;

  public final L4.c_2 database;

  public final L4.c_2 pingDao;

  public final L4.c_2 deviceId;

  public final L4.c_2 okHttpClient;

  public final L4.c_2 json;

  public final L4.c_2 retrofit;

  public final L4.c_2 networkApi;

  public final L4.c_2 firebaseAnalytics;

  public final L4.c_2 telnetDao;

  public final L4.c_2 sharedPreferences;

  /**
   * Each binding is a ServiceFactory keyed by id. For example, database uses 3 and pingDao uses 2,
   * and these ids must match the cases in ServiceFactory.get().
   */
  public ServiceComponent(
      J4.a module) {
    this.consentInformation = L4.a.a(new ServiceFactory(this, 1));
    this.consentManager = L4.a.a(new ServiceFactory(this, 0));
    this.database = L4.a.a(new ServiceFactory(this, 3));
    this.pingDao = L4.a.a(new ServiceFactory(this, 2));
    this.deviceId = L4.a.a(new ServiceFactory(this, 7));
    this.okHttpClient = L4.a.a(new ServiceFactory(this, 6));
    this.json = L4.a.a(new ServiceFactory(this, 8));
    this.retrofit = L4.a.a(new ServiceFactory(this, 5));
    this.networkApi = L4.a.a(new ServiceFactory(this, 4));
    this.firebaseAnalytics = L4.a.a(new ServiceFactory(this, 9));
    this.telnetDao = L4.a.a(new ServiceFactory(this, 10));
    this.sharedPreferences = L4.a.a(new ServiceFactory(this, 11));
    // The factories read module.y only inside get(), so module must be set before any binding is
    // first requested.
    this.module = module;
  }
}
