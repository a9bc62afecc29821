/*
 * Chooses how a view model is made by its class name. Names found in keys are built through a
 * fresh RepositoryProvider over the ServiceComponent. Every other class goes unchanged, with its
 * creation extras, to delegate.
 */
package app.di.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.RepositoryProvider;
import app.di.ServiceComponent;

import java.util.Set;

/**
 * Makes the injected view models (keys: their class names) through RepositoryProvider; any other
 * class goes to the activity's default factory.
 */
public final class InjectingViewModelFactory implements ViewModelProvider.Factory {
    public final Set keys;
    public final ViewModelProvider.Factory delegate;
    public final ServiceComponent component;

    public InjectingViewModelFactory(Set keys, ViewModelProvider.Factory delegate, ServiceComponent component) {
        this.keys = keys;
        this.delegate = delegate;
        this.component = component;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        if (this.keys.contains(modelClass.getName())) {
            // Each matching call builds a new provider, and cast throws ClassCastException if the
            // provider returns a type other than the one asked for.
            return modelClass.cast(new RepositoryProvider(this.component).get());
        }
        return this.delegate.create(modelClass, extras);
    }
}
