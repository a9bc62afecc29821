package app.ping.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog action that only lets the dialog close (mode 0, the only one the app uses).
 */
public final class JsonElementSerializerLambda implements Function0<Unit> {
    public JsonElementSerializerLambda(int mode) {
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
