package J4;

import android.content.Context;

/**
 * The application-context module: the context the component's bindings read as module.y.
 */
public final class a {
    public final Context y;

    public a(Context context) {
        this.y = context;
    }
}
