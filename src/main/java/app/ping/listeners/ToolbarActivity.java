package app.ping.listeners;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.actionbar.BaseActionBar;
import app.appcompat.CompatActivity;
import app.appcompat.CompatContextListener;
import app.appcompat.CompatDelegateImpl;
import app.appcompat.CompatStateProvider;
import app.appcompat.DecorActionBar;
import app.appcompat.ToolbarActionBar;
import app.savedstate.StateRegistry;

import com.lordebex.ping.R;

/**
 * Base activity that replaces the action bar with the layout's R.id.mainToolbar.
 */
public abstract class ToolbarActivity extends CompatActivity {
    public ToolbarActivity() {
        ((StateRegistry) this.savedStateController.registry).registerProvider("androidx:appcompat", new CompatStateProvider(this));
        addContextListener(new CompatContextListener(this, 0));
    }

    /**
     * The layout should contain R.id.mainToolbar. Without it, the old action bar is removed and
     * nothing replaces it.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.getLayoutId());
        final Toolbar toolbar = this.findViewById(R.id.mainToolbar);
        final CompatDelegateImpl delegate = (CompatDelegateImpl) this.getDelegate();
        // Nothing changes when the delegate's host is not an Activity.
        if (delegate.host instanceof Activity) {
            delegate.ensureSubDecor();
            final BaseActionBar actionBar = delegate.actionBar;
            // A bar supplied by the window decor cannot be replaced, so the exception below is
            // thrown instead.
            if (!(actionBar instanceof DecorActionBar)) {
                delegate.menuInflater = null;
                if (actionBar != null) {
                    actionBar.dispose();
                }
                delegate.actionBar = null;
                if (toolbar != null) {
                    final Object host = delegate.host;
                    CharSequence title;
                    // The title comes from the Activity when possible and otherwise from the
                    // delegate's stored title.
                    if (host instanceof Activity) {
                        title = ((Activity) host).getTitle();
                    }
                    else {
                        title = delegate.title;
                    }
                    final ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, title, delegate.windowCallback);
                    delegate.actionBar = toolbarActionBar;
                    // Window menu events go to the new toolbar bar. With no toolbar, that route is
                    // cleared.
                    delegate.windowCallback.menuCallback = toolbarActionBar.menuCallback;
                    toolbar.setBackInvokedCallbackEnabled(true);
                }
                else {
                    delegate.windowCallback.menuCallback = null;
                }
                // Rebuilds the options menu for whichever bar is now set.
                delegate.invalidateOptionsMenu();
                return;
            }
            throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
        }
    }
}
