package app.di;

public final class DefaultHolderProvider
    implements L4.c_2 {

  /**
   * Returns a new H4.e_2 on every call and keeps no state between calls.
   */
  @Override
  public final Object get() {
    return new H4.e_2();
  }
}
