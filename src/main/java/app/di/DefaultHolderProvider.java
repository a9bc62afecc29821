package app.di;

import dagger.internal.Provider;

public final class DefaultHolderProvider
    implements Provider {

  /**
   * Returns a new RetainedLifecycle on every call and keeps no state between calls.
   */
  @Override
  public final Object get() {
    return new RetainedLifecycle();
  }
}
