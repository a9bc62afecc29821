/*
 * Holds twelve lazily built bindings, each a DoubleCheck around a ServiceFactory whose number
 * picks the object to build. Each factory gets the component itself, so a binding finds its
 * dependencies through the component's fields when get() runs. DoubleCheck builds each object
 * once, on its first request, and returns that instance afterwards.
 */
package app.di;

import dagger.internal.DoubleCheck;

import dagger.internal.Provider;

@SuppressWarnings("ALL")
public final class ServiceComponent
    implements ApplicationInjector {

  public final ServiceComponent self = this;

  public final ApplicationContextModule module;

  public final Provider consentInformation;

  public final Provider consentManager;

  public final Provider database;

  public final Provider pingDao;

  public final Provider deviceId;

  public final Provider okHttpClient;

  public final Provider json;

  public final Provider retrofit;

  public final Provider networkApi;

  public final Provider firebaseAnalytics;

  public final Provider telnetDao;

  public final Provider sharedPreferences;

  public ServiceComponent(
      ApplicationContextModule module) {
    // Each binding's dependencies are assigned on an earlier line: retrofit (id 5) comes after
    // okHttpClient (6) and json (8). Because get() is deferred, a different order would still
    // work.
    this.consentInformation = DoubleCheck.provider(new ServiceFactory(this, 1));
    this.consentManager = DoubleCheck.provider(new ServiceFactory(this, 0));
    this.database = DoubleCheck.provider(new ServiceFactory(this, 3));
    this.pingDao = DoubleCheck.provider(new ServiceFactory(this, 2));
    this.deviceId = DoubleCheck.provider(new ServiceFactory(this, 7));
    this.okHttpClient = DoubleCheck.provider(new ServiceFactory(this, 6));
    this.json = DoubleCheck.provider(new ServiceFactory(this, 8));
    this.retrofit = DoubleCheck.provider(new ServiceFactory(this, 5));
    this.networkApi = DoubleCheck.provider(new ServiceFactory(this, 4));
    this.firebaseAnalytics = DoubleCheck.provider(new ServiceFactory(this, 9));
    this.telnetDao = DoubleCheck.provider(new ServiceFactory(this, 10));
    this.sharedPreferences = DoubleCheck.provider(new ServiceFactory(this, 11));
    // The factories read module.context only inside get(), so module must be set before any binding is
    // first requested.
    this.module = module;
  }
}
