/*
 * Passes every MeasurementApi call unchanged to a delegate chosen at construction and returns the
 * delegate's result as it is. It adds no checks, thread rules or timestamps of its own. The thread
 * restrictions and empty-string check seen in AppMeasurementImpl apply here only when the delegate
 * is such an object.
 */
package app.measurement;

import analytics.MeasurementApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class ForwardingAppMeasurement extends BaseAppMeasurement {
    public final MeasurementApi delegate;

    public ForwardingAppMeasurement(MeasurementApi appMeasurementListener) {
        // No null check is made here, so a null delegate makes the first call to any method throw
        // NullPointerException.
        this.delegate = appMeasurementListener;
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        this.delegate.setConditionalUserProperty(bundle);
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle params) {
        // The parameter names differ from AppMeasurementImpl's, but the values keep their
        // positions, so the first argument is still the first one the delegate receives.
        this.delegate.clearConditionalUserProperty(origin, name, params);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return this.delegate.getConditionalUserProperties(origin, name);
    }

    @Override
    public final long generateEventId() {
        return this.delegate.generateEventId();
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        // The boolean reaches the delegate unchanged; AppMeasurementImpl passes it to its query
        // task and reports it as includeInternal when the query times out.
        return this.delegate.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        this.delegate.logEvent(origin, name, params);
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getCachedAppInstanceId() {
        return this.delegate.getCachedAppInstanceId();
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return this.delegate.getMaxUserProperties(origin);
    }

    @Override
    public final void beginAdUnitExposure(String activity) {
        this.delegate.beginAdUnitExposure(activity);
    }

    @Override
    public final void endAdUnitExposure(String activity) {
        this.delegate.endAdUnitExposure(activity);
    }
}
