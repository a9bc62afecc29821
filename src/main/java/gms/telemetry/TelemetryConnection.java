/*
 * Connects to the Play services client telemetry service and adapts the returned binder to a
 * TelemetryServiceProxy. The base client runs the connection. This subclass supplies the service
 * descriptor, the start action, a minimum APK version, the required features and the request
 * extras, and passes its connection and failure callbacks on unchanged. The TelemetryOptions given
 * at construction only affect the extras sent with the service request.
 */
package gms.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import capability.TelemetryCapabilities;

import common.BaseServiceClient;
import common.TelemetryOptions;

import feature.Feature;

import listener.ConnectionCallback;

import settings.ClientSettings;

public final class TelemetryConnection extends BaseServiceClient {
    public final TelemetryOptions settings;

    public TelemetryConnection(Context context, Looper looper, ClientSettings clientSettings,
                               TelemetryOptions options, ConnectionCallback connectionCallback,
                               ConnectionCallback failureCallback) {
        // The connection and failure callbacks go straight to the base client, together with this
        // client's settings.
        super(context, looper, 270, clientSettings, connectionCallback, failureCallback);
        this.settings = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        } else {
            // This literal must match getServiceDescriptor, or queryLocalInterface will not find
            // an in-process implementation.
            String serviceInterfaceName = "com.google.android.gms.common.internal.service.IClientTelemetryService";
            IInterface localInterface =
                    iBinder.queryLocalInterface(serviceInterfaceName);
            // When the service lives in the same process, queryLocalInterface returns the object
            // itself and it is used directly. Otherwise calls are sent across the binder through a
            // new proxy.
            if (localInterface instanceof TelemetryServiceProxy) {
                telemetryServiceProxy = (TelemetryServiceProxy) localInterface;
            } else {
                telemetryServiceProxy = new TelemetryServiceProxy(iBinder, serviceInterfaceName, 3);
            }
        }
        return telemetryServiceProxy;
    }

    @Override
    public final Feature[] getFeatures() {
        return TelemetryCapabilities.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryOptions options = this.settings;
        // A Bundle is always returned. When apiName is null it is empty, so the "api" key is
        // absent rather than set to null.
        Bundle bundle = new Bundle();
        String api = options.apiName;
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
