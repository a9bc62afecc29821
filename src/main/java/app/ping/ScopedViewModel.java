package app.ping;

import androidx.lifecycle.f0_2;

import coroutines.ExecutionContext;

import jobs.DispatcherRegistry;
import jobs.ErrorHandlerKey;

import scheduling.BackgroundDispatcher;

public class ScopedViewModel extends f0_2 {

    public final ExecutionContext scope;

    /**
     * Every subclass gets one scope on the background dispatcher whose uncaught failures are
     * logged as coroutineException, handler type 0.
     */
    public ScopedViewModel() {
        BackgroundDispatcher dispatcher = DispatcherRegistry.background;
        ErrorHandlerKey context = ErrorHandlerKey.INSTANCE;
        ErrorHandler errorHandler = new ErrorHandler(context, 0);
        this.scope = com.bumptech.glide.f_2.u(dispatcher, errorHandler);
    }
}
