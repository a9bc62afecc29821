package app.di;

/**
 * Hands out a component: the Application its ServiceComponent, an activity its own component.
 */
public interface ComponentHolder {
    Object getComponent();
}
