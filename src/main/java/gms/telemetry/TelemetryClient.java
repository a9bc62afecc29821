/*
 * Defines the client telemetry API and sends telemetry records through the service layer,
 * returning a pending task for each send.
 */
package gms.telemetry;

import android.content.Context;

import api.ApiDefinition;

import call.ApiCall;

import capability.TelemetryCapabilities;

import client.ClientBuilder;

import com.bumptech.glide.load.data.l_2;

import common.TelemetryRecord;

import dispatch.CallAction;

import feature.Feature;

import service.ApiOptions;
import service.ServiceApi;
import service.ServiceSettings;

import task.PendingTask;

public final class TelemetryClient extends ServiceApi {
    public static final ApiDefinition API;

    static {
        // API is built once when the class loads, so every TelemetryClient shares this one key,
        // builder and name.
        l_2 clientKey = new l_2(15);
        ClientBuilder clientBuilder = new ClientBuilder(2);
        API = new ApiDefinition("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, ApiDefinition api, ApiOptions options, ServiceSettings settings) {
        super(context, api, options, settings);
    }

    public final PendingTask sendData(TelemetryRecord request) {
        ApiCall builder = new ApiCall();
        builder.requestCode = 0;
        builder.features = new Feature[]{TelemetryCapabilities.TELEMETRY_FEATURE};
        builder.autoResolve = false;
        builder.action = new CallAction(20, request);
        // The configured builder is passed along with its features, autoResolve flag and request
        // code to form the call. The CallAction wrapping the request is held on the builder.
        return execute(2, new ApiCall(builder, (Feature[]) builder.features, builder.autoResolve, builder.requestCode));
    }
}
