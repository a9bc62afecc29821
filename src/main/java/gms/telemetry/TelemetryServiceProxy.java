/*
 * Binder proxy for the client telemetry service. All its behavior comes from BaseBinderProxy,
 * which receives the binder, descriptor and code.
 */
package gms.telemetry;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class TelemetryServiceProxy extends BaseBinderProxy {
    public TelemetryServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
