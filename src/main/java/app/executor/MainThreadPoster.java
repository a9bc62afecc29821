/*
 * Process-wide singleton that owns one MainHandlerProvider and posts Runnables to the main looper.
 * getInstance builds the instance once, using double-checked locking on the class. post builds the
 * main Handler on first use with the same pattern on the provider's lock, so concurrent first
 * calls share one Handler.
 */
package app.executor;

import android.os.Looper;

import com.bumptech.glide.g_2;

public final class MainThreadPoster extends g_2 {
    /**
     * Mode 0, so commands given to this executor run on the provider's worker pool, not on the
     * caller.
     */
    public static final DispatchExecutor directExecutor = new DispatchExecutor(0);
    public static volatile MainThreadPoster instance;
    public final MainHandlerProvider handlerProvider;

    public MainThreadPoster() {
        this.handlerProvider = new MainHandlerProvider();
    }

    public static MainThreadPoster getInstance() {
        if (MainThreadPoster.instance != null) {
            return MainThreadPoster.instance;
        }
        synchronized (MainThreadPoster.class) {
            if (MainThreadPoster.instance == null) {
                MainThreadPoster.instance = new MainThreadPoster();
            }
            return MainThreadPoster.instance;
        }
    }

    public final boolean isMainThread() {
        this.handlerProvider.getClass();
        // True only when called on the thread that runs the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void post(final Runnable runnable) {
        final MainHandlerProvider handlerProvider = this.handlerProvider;
        if (handlerProvider.handler == null) {
            final Object lock = handlerProvider.lock;
            synchronized (lock) {
                if (handlerProvider.handler == null) {
                    handlerProvider.handler = MainHandlerProvider.createHandler(Looper.getMainLooper());
                }
            }
        }
        handlerProvider.handler.post(runnable);
    }
}
