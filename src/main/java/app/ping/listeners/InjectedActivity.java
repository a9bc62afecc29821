package app.ping.listeners;

import android.os.Bundle;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;

import app.activity.BaseComponentActivity;
import app.appcompat.CompatContextListener;
import app.collect.KeyValueMap;
import app.di.ComponentHolder;
import app.di.component.ComponentManager;
import app.di.component.RetainedComponentViewModel;
import app.di.factory.FactoryEntryPoint;
import app.di.factory.InjectingViewModelFactory;
import app.di.generated.GeneratedActivityComponent;
import app.di.keys.ViewModelKeySet;
import app.factory.SwitchFactory;
import app.provider.ViewModelFactoryProvider;
import app.state.ExtrasHolder;
import app.viewmodel.ViewModelExtras;

import com.lordebex.ping.activity.MainActivity;

import java.util.Objects;

/**
 * Adds injection to ToolbarActivity: a lazily built ComponentManager and an injecting view-model
 * factory.
 */
public abstract class InjectedActivity extends ToolbarActivity implements ComponentHolder {
    public volatile ComponentManager hiltComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ExtrasHolder viewModel;

    public InjectedActivity() {
        // Because of this cast, only MainActivity may extend this class. Any other subclass throws
        // ClassCastException during construction.
        this.addContextListener(new CompatContextListener((MainActivity) this, 1));
    }

    @Override
    public final Object getComponent() {
        return this.getComponentManager().getComponent();
    }

    @Override
    public final h0_2 getDefaultFactory() {
        // The default factory must be non-null, or requireNonNull throws. The wrapping factory
        // gets a one-entry key set and a link to the component's applicationPart and retainedPart.
        final h0_2 defaultFactory = super.getDefaultFactory();
        final GeneratedActivityComponent component =
                (GeneratedActivityComponent) (FactoryEntryPoint) com.bumptech.glide.f_2.k(FactoryEntryPoint.class, this);
        component.getClass();
        final KeyValueMap keys = KeyValueMap.create(1, new Object[]{"E4.n", Boolean.TRUE}, null);
        final ViewModelKeySet keySet = new ViewModelKeySet(keys);
        final com.bumptech.glide.j componentLink = new com.bumptech.glide.j(component.applicationPart, component.retainedPart);
        return new InjectingViewModelFactory(keySet, Objects.requireNonNull(defaultFactory), componentLink);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Runs only when the Application is itself a ComponentHolder. Otherwise viewModel stays
        // null and onDestroy skips it.
        if (this.getApplication() instanceof ComponentHolder) {
            final ComponentManager retainedManager = (ComponentManager) this.getComponentManager().linked;
            final BaseComponentActivity owner = retainedManager.activity;
            final BaseComponentActivity source = (BaseComponentActivity) retainedManager.linked;
            final SwitchFactory factory = new SwitchFactory(13, source);
            final i0_2 store = owner.getViewModelStore();
            final ViewModelExtras extras = owner.getCreationExtras();
            final ExtrasHolder holder = ((RetainedComponentViewModel) new ViewModelFactoryProvider(store, factory, extras)
                    .get(RetainedComponentViewModel.class)).extrasHolder;
            this.viewModel = holder;
            // Extras are filled only when empty. onDestroy clears them, so each new instance
            // supplies its own creation extras.
            if ((ViewModelExtras) holder.extras == null) {
                holder.extras = this.getCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ExtrasHolder viewModel = this.viewModel;
        if (viewModel != null) {
            // Stops the holder from keeping this destroyed instance's extras.
            viewModel.extras = null;
        }
    }

    /**
     * Double-checked creation under componentLock. Because hiltComponent is volatile, other
     * threads see a fully built manager.
     */
    public final ComponentManager getComponentManager() {
        if (this.hiltComponent == null) {
            synchronized (this.componentLock) {
                if (this.hiltComponent == null) {
                    this.hiltComponent = new ComponentManager(this);
                }
            }
        }
        return this.hiltComponent;
    }
}
