package app.ping.listeners;

/**
 * Injects MainActivity; it takes its view model and components itself, so there is nothing to call.
 */
public interface ActivityInjector {
}
