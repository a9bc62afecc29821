/*
 * Registers event observers with a measurement client, allowing at most one registration per event
 * origin. registerListener rejects blocked origins and origins that already hold an entry. It
 * builds a holder only for the origins "fiam" and "clx", hands that holder to the client wrapped
 * in an OriginCallback, and records it in the shared listeners map.
 */
package analytics.bridge;

import com.bumptech.glide.i_2;

import common.Checks;

import events.EventOrigins;
import events.OriginCallback;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import listener.ListenerHolder;

import measurement.AppMeasurementClient;

import observer.EventObserver;

public final class AnalyticsConnector implements AnalyticsRegistry {
    public static volatile AnalyticsConnector instance;
    public final AppMeasurementClient appMeasurement;

    /**
     * Maps each origin string to the object registered for it. A present non-null value blocks any
     * later registration for the same origin.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsConnector(AppMeasurementClient measurement) {
        Checks.requireNonNull(measurement);
        appMeasurement = measurement;
        listeners = new ConcurrentHashMap();
    }

    public final com.bumptech.glide.c_2 registerListener(String origin, EventObserver observer) {
        if (EventOrigins.BLOCKED.contains(origin)) {
            return null;
        } else if (!origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null) {
            return null;
        }
        Object registration;
        // The observer is set on the holder before the callback is handed to the client, so the
        // client never receives a holder without one.
        if ("fiam".equals(origin)) {
            ListenerHolder holder = new ListenerHolder();
            holder.observer = observer;
            appMeasurement.registerCallback(new OriginCallback(0, holder));
            holder.eventNames = new HashSet();
            registration = holder;
        } else if ("clx".equals(origin)) {
            i_2 clxListener = new i_2(13, false);
            clxListener.z = observer;
            appMeasurement.registerCallback(new OriginCallback(1, clxListener));
            registration = clxListener;
        } else {
            // Any other origin gets no registration: nothing is stored and the method returns
            // null.
            registration = null;
        }
        if (registration == null) {
            return null;
        }
        // Only successful registrations reach this put, so a rejected or unsupported origin never
        // occupies a slot.
        listeners.put(origin, registration);
        return new com.bumptech.glide.c_2(21);
    }
}
