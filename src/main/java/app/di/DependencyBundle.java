/*
 * Pairs a ServiceComponent with an AppComponent under the ActivityInjector type; the constructor
 * only stores the two references it receives.
 */
package app.di;

import app.ping.listeners.ActivityInjector;

public final class DependencyBundle
    implements ActivityInjector {

  public final ServiceComponent serviceComponent;
  public final AppComponent appComponent;

  public DependencyBundle(
      ServiceComponent serviceComponent,
      AppComponent appComponent) {
    this.serviceComponent = serviceComponent;
    this.appComponent = appComponent;
  }
}
