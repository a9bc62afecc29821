package app.di;

/**
 * The lifecycle of the activity-retained scope, one per AppComponent; nothing here listens to it.
 */
public final class RetainedLifecycle {
}
