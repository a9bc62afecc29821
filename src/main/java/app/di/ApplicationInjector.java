package app.di;

/**
 * Injects the Application; it has no injected members, so there is nothing to call.
 */
public interface ApplicationInjector {
}
