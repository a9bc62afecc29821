package app.ping.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog action that only lets the dialog close.
 */
public final class NoOpDialogAction implements Function0<Unit> {
        @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
