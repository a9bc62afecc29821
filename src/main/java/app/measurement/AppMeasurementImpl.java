/*
 * Adapts a MeasurementService to the MeasurementApi contract by sending each call to one of its
 * components. The frontend handles properties and events, utils makes event ids, the screen
 * service reports screen data and the ad exposure tracker times ad units. Timestamped calls read
 * the clock at the moment of the call and pass that value along. The two query methods block on
 * the analytics worker for their result, so they refuse to run on that worker or on the main
 * thread, logging an error and returning an empty result instead.
 */
package app.measurement;

import analytics.AdExposureTracker;
import analytics.MeasurementFrontend;
import analytics.MeasurementLog;
import analytics.MeasurementService;
import analytics.MeasurementUtils;
import analytics.PropertyQueryTask;
import analytics.ScreenInfo;
import analytics.ScreenService;
import analytics.UserAttribute;
import analytics.UserPropertyQueryTask;
import analytics.Worker;

import android.os.Bundle;
import android.os.SystemClock;

import collection.CompactMap;

import common.Checks;

import components.ComponentBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import util.ThreadUtils;

public final class AppMeasurementImpl extends BaseAppMeasurement {

    public final MeasurementService app;
    public final MeasurementFrontend eventLogger;

    /**
     * The service must be non-null and its frontend must pass checkComponent before it is kept as
     * eventLogger, which most methods below use directly.
     */
    public AppMeasurementImpl(final MeasurementService appMeasurement) {
        Checks.checkNotNull(appMeasurement);
        this.app = appMeasurement;
        MeasurementFrontend frontend = appMeasurement.frontend;
        MeasurementService.checkComponent(frontend);
        this.eventLogger = frontend;
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        MeasurementFrontend appMeasurement = this.eventLogger;
        ((MeasurementService) appMeasurement.service).clock.getClass();
        // The getClass call above has no effect beyond throwing NullPointerException when the
        // service has no clock; the timestamp passed on is the wall-clock time in milliseconds.
        appMeasurement.setConditionalUserProperty(bundle, System.currentTimeMillis());
    }

    @Override
    public final void clearConditionalUserProperty(final String namespace,
                                                   final String origin,
                                                   final Bundle params) {
        // Reads the frontend from the service again rather than using eventLogger, and checks it
        // before the call.
        MeasurementFrontend appMeasurement = this.app.frontend;
        MeasurementService.checkComponent(appMeasurement);
        appMeasurement.clearConditionalUserProperty(namespace, origin, params);
    }

    /**
     * Never throws for a bad calling thread: the worker thread and the main thread each get a
     * logged error and an empty list, and only other threads reach the blocking query.
     */
    @Override
    public final List getConditionalUserProperties(final String namespace,
                                                   final String unused3) {
        ComponentBase frontend = this.eventLogger;
        ArrayList list;
        // runAndWait below blocks the caller until the worker fills the reference, so the caller
        // must be neither that worker nor the main thread.
        if (frontend.getWorker().isWorkerThread()) {
            frontend.getLog().error.log("Cannot get conditional user properties from analytics worker thread");
            list = new ArrayList<>(0);
        } else if (ThreadUtils.isMainThread()) {
            frontend.getLog().error.log("Cannot get conditional user properties from main thread");
            list = new ArrayList<>(0);
        } else {
            // Runs the query on the worker and waits up to five seconds for the result
            AtomicReference reference = new AtomicReference<>();
            Worker worker = ((MeasurementService) frontend.service).worker;
            MeasurementService.checkStarted(worker);
            worker.runAndWait(reference, 5000L, "get conditional user properties",
                    new PropertyQueryTask(frontend, reference, namespace, unused3, 1));
            List result = (List) reference.get();
            // A reference still null after runAndWait counts as a timeout; the caller gets a fresh
            // empty list rather than an exception.
            if (result == null) {
                frontend.getLog().error.logWithArg("Timed out waiting for get conditional user properties", null);
                list = new ArrayList<>();
            } else {
                // The worker's raw result is converted by toBundleList before it reaches callers.
                list = MeasurementUtils.toBundleList(result);
            }
        }
        return list;
    }

    @Override
    public final long generateEventId() {
        MeasurementUtils appMeasurement = this.app.utils;
        MeasurementService.checkPresent(appMeasurement);
        return appMeasurement.generateEventId();
    }

    /**
     * Follows the same thread rules and five-second wait as getConditionalUserProperties, but
     * returns a name-to-value map and passes reset to the query task.
     */
    @Override
    public final Map getUserProperties(final String receiverId,
                                       final String eventName,
                                       final boolean reset) {
        ComponentBase frontend = this.eventLogger;
        Map map;
        if (frontend.getWorker().isWorkerThread()) {
            frontend.getLog().error.log("Cannot get user properties from analytics worker thread");
            map = Collections.emptyMap();
        } else if (ThreadUtils.isMainThread()) {
            frontend.getLog().error.log("Cannot get user properties from main thread");
            map = Collections.emptyMap();
        } else {
            // Runs the query on the worker and waits up to five seconds for the result
            AtomicReference reference = new AtomicReference<>();
            Worker worker = ((MeasurementService) frontend.service).worker;
            MeasurementService.checkStarted(worker);
            worker.runAndWait(reference, 5000L, "get user properties",
                    new UserPropertyQueryTask(frontend, reference, receiverId, eventName, reset, 1));
            List result = (List) reference.get();
            if (result == null) {
                MeasurementLog log = frontend.getLog();
                // reset is boxed so it can appear as the includeInternal argument of the timeout
                // message.
                Boolean includeInternal = reset;
                log.error.logWithArg("Timed out waiting for handle get user properties, includeInternal", includeInternal);
                map = Collections.emptyMap();
            } else {
                // Sized to the raw result, but an attribute whose value is null is skipped: three
                // attributes with one null value give a map of two entries.
                CompactMap properties = new CompactMap(result.size());
                for (UserAttribute attribute : (List<UserAttribute>) result) {
                    Object value = attribute.getValue();
                    if (value != null) {
                        properties.put(attribute.name, value);
                    }
                }
                map = properties;
            }
        }
        return map;
    }

    @Override
    public final String getCurrentScreenName() {
        // Returns null when the screen service has no current screen recorded;
        // getCurrentScreenClass reads the same object.
        ScreenService screenService = ((MeasurementService) this.eventLogger.service).screenService;
        MeasurementService.checkComponent(screenService);
        ScreenInfo currentScreen = screenService.currentScreen;
        if (currentScreen != null) {
            return currentScreen.screenName;
        }
        return null;
    }

    @Override
    public final void logEvent(final String receiverId,
                               final String eventName,
                               final Bundle startDateNewer) {
        MeasurementFrontend frontend = this.eventLogger;
        ((MeasurementService) frontend.service).clock.getClass();
        // Uses the same clock check and wall-clock timestamp as setConditionalUserProperty.
        frontend.logEvent(receiverId, eventName, startDateNewer, true, true, System.currentTimeMillis());
    }

    @Override
    public final String getCurrentScreenClass() {
        ScreenService screenService = ((MeasurementService) this.eventLogger.service).screenService;
        MeasurementService.checkComponent(screenService);
        ScreenInfo currentScreen = screenService.currentScreen;
        if (currentScreen != null) {
            return currentScreen.screenClass;
        }
        return null;
    }

    /**
     * Reads the same cachedAppInstanceId holder as getCachedAppInstanceId, so both methods return
     * the same value, including null before one is cached.
     */
    @Override
    public final String getAppInstanceId() {
        return (String) this.eventLogger.cachedAppInstanceId.get();
    }

    @Override
    public final String getCachedAppInstanceId() {
        return (String) this.eventLogger.cachedAppInstanceId.get();
    }

    @Override
    public final int getMaxUserProperties(String str) {
        // Fails through checkNotEmpty on an empty argument; any other string gets the fixed limit
        // 25.
        Checks.checkNotEmpty(str);
        return 25;
    }

    @Override
    public final void beginAdUnitExposure(final String activity) {
        AdExposureTracker tracker = this.app.getAdExposureTracker();
        this.app.clock.getClass();
        // Begin and end both take SystemClock.elapsedRealtime, the time since boot, so their
        // difference is unaffected by changes to the wall clock.
        tracker.beginAdUnitExposure(activity, SystemClock.elapsedRealtime());
    }

    @Override
    public final void endAdUnitExposure(final String activity) {
        AdExposureTracker tracker = this.app.getAdExposureTracker();
        this.app.clock.getClass();
        tracker.endAdUnitExposure(activity, SystemClock.elapsedRealtime());
    }
}
