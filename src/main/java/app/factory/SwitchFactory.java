/*
 * Builds the view model that holds the activity-retained component, whatever class is asked for.
 * ViewModelProvider keeps the result in the activity's store, so it is only built again after that
 * store is cleared.
 */
package app.factory;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.AppComponent;
import app.di.ComponentHolder;
import app.di.ServiceComponent;
import app.di.component.RetainedComponentViewModel;

/**
 * Kind 13, the only one used: makes the RetainedComponentViewModel, with a retained AppComponent
 * over the Application's ServiceComponent.
 */
public final class SwitchFactory implements ViewModelProvider.Factory {
    public final ComponentActivity context;

    public SwitchFactory(int kind, ComponentActivity context) {
        this.context = context;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // The Application must implement ComponentHolder and hand out a ServiceComponent, or these
        // casts fail.
        ServiceComponent component = (ServiceComponent) ((ComponentHolder) this.context.getApplication()).getComponent();
        return modelClass.cast(new RetainedComponentViewModel(new AppComponent(component)));
    }
}
