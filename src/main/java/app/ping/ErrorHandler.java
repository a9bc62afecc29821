/*
 * Logs each coroutine exception it receives through AppConfig.logException, tagged
 * coroutineException when handlerType is 0 and telnetDisconnect for any other value. It records
 * the exception and does not throw it again.
 */
package app.ping;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import config.AppConfig;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // 0 reports general coroutine failures, any other value reports telnet disconnects
    public final int handlerType;

    public ErrorHandler(final CoroutineContext.Key key,
                        final int handlerType) {
        // The key names this element within a coroutine context; ScopedViewModel passes
        // CoroutineExceptionHandler.Key with type 0.
        super(key);
        this.handlerType = handlerType;
    }

    @Override
    public final void handleException(final CoroutineContext context,
                                      final Throwable throwable) {
        switch (this.handlerType) {
            case 0:
                AppConfig.logException("coroutineException", throwable);
                return;

            default:
                AppConfig.logException("telnetDisconnect", throwable);
                return;
        }
    }
}
