package app.di;

import android.content.Context;

/**
 * The application-context module: the context the component's bindings read as module.context.
 */
public final class ApplicationContextModule {
    public final Context context;

    public ApplicationContextModule(Context context) {
        this.context = context;
    }
}
