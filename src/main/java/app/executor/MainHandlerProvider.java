/*
 * Supplies MainThreadPoster with two things: a fixed pool of four worker threads, and a
 * main-thread Handler. The poster creates the Handler lazily and stores it in the volatile handler
 * field under lock. createHandler prefers an asynchronous Handler and falls back to an ordinary
 * one.
 */
package app.executor;

import app.handler.AsyncHandlers;
import app.task.WorkerThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.g_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainHandlerProvider extends g_2 {
    public volatile Handler handler;
    public final Object lock;
    public final ExecutorService executor;

    public MainHandlerProvider() {
        this.lock = new Object();
        this.executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public static Handler createHandler(final Looper looper) {
        // From API 28 AsyncHandlers builds the Handler. Below that, the hidden (Looper, Callback,
        // boolean) constructor is called reflectively with true. Each of the four reflection
        // failures yields a plain Handler on the same looper.
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlers.createAsync(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (NoSuchMethodException aThrowable) {
            return new Handler(looper);
        } catch (InvocationTargetException aThrowable2) {
            return new Handler(looper);
        } catch (IllegalAccessException aThrowable3) {
            return new Handler(looper);
        } catch (InstantiationException ex) {
            return new Handler(looper);
        }
    }
}
