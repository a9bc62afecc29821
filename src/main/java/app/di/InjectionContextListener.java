package app.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lordebex.ping.activity.MainActivity;

/**
 * Hilt's injection hook (kind 1): once the activity has its context, it is injected once, which
 * builds its component. MainActivity has no injected members beyond that.
 */
public final class InjectionContextListener implements OnContextAvailableListener {
    public final MainActivity activity;

    public InjectionContextListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            this.activity.getComponent();
        }
    }
}
