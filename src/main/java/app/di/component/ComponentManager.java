package app.di.component;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.di.DependencyBundle;
import app.factory.SwitchFactory;

/**
 * Hilt's component managers, small. The activity's manager builds the activity's component, a
 * DependencyBundle, from the retained AppComponent that its linked manager keeps; that retained
 * manager holds the activity as view-model owner (activity) and as context (linked).
 */
public final class ComponentManager {
    public final ComponentActivity activity;
    public final Object linked;
    public Object component;

    public ComponentManager(ComponentActivity activity) {
        this(activity, new ComponentManager(activity, activity));
    }

    public ComponentManager(ComponentActivity activity, Object linked) {
        this.activity = activity;
        this.linked = linked;
    }

    public final Object getComponent() {
        if (this.component == null) {
            ComponentManager retained = (ComponentManager) this.linked;
            AppComponent appComponent = new ViewModelProvider(retained.activity,
                    new SwitchFactory(13, (ComponentActivity) retained.linked)).get(RetainedComponentViewModel.class).component;
            this.component = new DependencyBundle(appComponent.serviceComponent, appComponent);
        }
        return this.component;
    }
}
