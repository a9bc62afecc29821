package app.di.component;

import androidx.lifecycle.ViewModel;

import app.di.AppComponent;
import app.state.ExtrasHolder;

/**
 * Keeps the activity's retained component and the creation-extras holder across configuration
 * changes.
 */
public final class RetainedComponentViewModel extends ViewModel {
    public final AppComponent component;
    public final ExtrasHolder extrasHolder = new ExtrasHolder();

    public RetainedComponentViewModel(AppComponent component) {
        this.component = component;
    }
}
