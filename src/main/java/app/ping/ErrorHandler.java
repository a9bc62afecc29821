package app.ping;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.ExecutionContext;

import diagnostics.AppConfig;

import jobs.CoroutineErrorHandler;

/**
 * Logs coroutine failures under a key chosen by handlerType; the exception is never rethrown.
 */
public final class ErrorHandler extends ContextElement implements CoroutineErrorHandler {
    // 0 reports general coroutine failures, any other value reports telnet disconnects
    public final int handlerType;

    public ErrorHandler(final ContextKey context,
                        final int switchField) {
        super(context);
        this.handlerType = switchField;
    }

    @Override
    public final void handleException(final ExecutionContext context,
                                      final Throwable throwable) {
        int handlerType = this.handlerType;
        // Only 0 is matched; every other value, including negatives, logs as telnetDisconnect.
        switch (handlerType) {
            case 0:
                AppConfig.logException("coroutineException", throwable);
                return;

            default:
                AppConfig.logException("telnetDisconnect", throwable);
                return;
        }
    }
}
