/*
 * Base ViewModel whose scope pairs the IO dispatcher with an ErrorHandler of type 0, so coroutines
 * started with it run on IO and their failures are logged as coroutineException.
 */
package app.ping;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlinx.coroutines.Dispatchers;

public class ScopedViewModel extends ViewModel {

    public final CoroutineContext scope;

    public ScopedViewModel() {
        this.scope = Dispatchers.getIO().plus(new ErrorHandler(CoroutineExceptionHandler.Key, 0));
    }
}
