/*
 * Member-free MeasurementApi base shared by AppMeasurementImpl and ForwardingAppMeasurement.
 */
package app.measurement;

import analytics.MeasurementApi;

public abstract class BaseAppMeasurement implements MeasurementApi {
}
