package app.di;

public final class RepositoryHolder
    implements H4.c_2, K4.a {
  /**
   * This field stays null until it is assigned, because no constructor sets it.
   */
  public RepositoryProvider repositoryProvider;
}
