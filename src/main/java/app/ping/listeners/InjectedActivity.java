/*
 * Abstract base activity that builds its dependency component lazily and feeds a ViewModel factory
 * from it. The constructor registers an InjectionContextListener. getComponentManager creates the
 * ComponentManager once under componentLock, and getComponent and
 * getDefaultViewModelProviderFactory both go through it. onCreate reaches a retained
 * RetainedComponentViewModel through the manager's linked objects and keeps its ExtrasHolder,
 * which onDestroy empties.
 */
package app.ping.listeners;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import androidx.activity.ComponentActivity;
import app.di.InjectionContextListener;
import java.util.Map;
import app.di.ComponentHolder;
import app.di.component.ComponentManager;
import app.di.component.RetainedComponentViewModel;
import app.di.DependencyBundle;
import app.di.factory.InjectingViewModelFactory;
import app.di.ServiceComponent;
import java.util.Set;
import app.factory.SwitchFactory;
import app.state.ExtrasHolder;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.ping.PingViewModel;

import com.lordebex.ping.activity.MainActivity;

import java.util.Objects;

public abstract class InjectedActivity extends ToolbarActivity implements ComponentHolder {
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully built manager.
     */
    public volatile ComponentManager hiltComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ExtrasHolder extrasHolder;

    public InjectedActivity() {
        // The cast to MainActivity means any subclass that is not a MainActivity throws
        // ClassCastException here, during construction.
        this.addOnContextAvailableListener(new InjectionContextListener((MainActivity) this, 1));
    }

    @Override
    public final Object getComponent() {
        return this.getComponentManager().getComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory must be non-null, or requireNonNull throws. The wrapping factory
        // gets a one-entry key set and the Application's ServiceComponent.
        final ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        final DependencyBundle component =
                (DependencyBundle) this.getComponent();
        final Map keys = Map.of(PingViewModel.class.getName(), Boolean.TRUE);
        final Set keySet = keys.keySet();
        final ServiceComponent componentLink = component.serviceComponent;
        return new InjectingViewModelFactory(keySet, Objects.requireNonNull(defaultFactory), componentLink);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Runs only when the Application is itself a ComponentHolder. Otherwise extrasHolder stays
        // null and onDestroy skips it.
        if (this.getApplication() instanceof ComponentHolder) {
            // The manager's linked object must itself be a ComponentManager. Its activity supplies
            // the ViewModelStore and creation extras, and its linked activity goes into
            // SwitchFactory with code 13.
            final ComponentManager retainedManager = (ComponentManager) this.getComponentManager().linked;
            final ComponentActivity owner = retainedManager.activity;
            final ComponentActivity source = (ComponentActivity) retainedManager.linked;
            final SwitchFactory factory = new SwitchFactory(13, source);
            final ViewModelStore store = owner.getViewModelStore();
            final CreationExtras extras = owner.getDefaultViewModelCreationExtras();
            // ViewModelProvider returns the instance already held in that store if there is one,
            // so the holder can outlive this activity instance.
            final ExtrasHolder holder = new ViewModelProvider(store, factory, extras)
                    .get(RetainedComponentViewModel.class).extrasHolder;
            this.extrasHolder = holder;
            // Only an empty holder is filled, so extras set earlier are kept. onDestroy empties
            // it, which lets the next onCreate fill it again.
            if (holder.extras == null) {
                holder.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    public final ComponentManager getComponentManager() {
        if (this.hiltComponent == null) {
            // The lock is taken only while no manager exists, and the second check stops two
            // threads from each creating one.
            synchronized (this.componentLock) {
                if (this.hiltComponent == null) {
                    this.hiltComponent = new ComponentManager(this);
                }
            }
        }
        return this.hiltComponent;
    }
}
