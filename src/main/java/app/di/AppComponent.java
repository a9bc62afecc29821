/*
 * Holds a ServiceComponent and a factory that creates one RetainedLifecycle on its first get() and
 * returns that same instance afterwards.
 */
package app.di;

import dagger.internal.DoubleCheck;

import dagger.internal.Provider;

@SuppressWarnings("ALL")
public final class AppComponent
{

  public final AppComponent self = this;

  public final ServiceComponent serviceComponent;

  public final Provider factory;

  public AppComponent(
      ServiceComponent serviceComponent) {
    this.serviceComponent = serviceComponent;

    this.factory = DoubleCheck.provider(new DefaultHolderProvider());
  }
}
