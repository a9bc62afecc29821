/*
 * Holds one mutable RepositoryProvider reference, null until a caller assigns it.
 */
package app.di;

public final class RepositoryHolder
{
  public RepositoryProvider repositoryProvider;
}
