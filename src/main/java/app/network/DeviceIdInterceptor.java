package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device id to each request as the X-Device-Id header; a device without an id sends none.
 */
public final class DeviceIdInterceptor implements Interceptor {
    public static final String HEADER = "X-Device-Id";

    public final String deviceId;

    public DeviceIdInterceptor(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (this.deviceId == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(HEADER, this.deviceId).build());
    }
}
