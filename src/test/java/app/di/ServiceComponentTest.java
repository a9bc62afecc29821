/*
 * Fetches the config through the ConfigApi that the application's ServiceComponent provides,
 * against the server run by WithStubServer, and checks which device id each request carried. Each
 * test writes Settings.Secure ANDROID_ID first, so it controls the id the request sends.
 * fetchConfig blocks on the suspending call with runBlocking.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import app.network.model.NetworkConfigResponse;

import com.lordebex.ping.PingApplication;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.ConfigApi;
import server.WithStubServer;

/** The ConfigApi as the Application's ServiceComponent builds it: each request with the device id, if any. */
@RunWith(RobolectricTestRunner.class)
public class ServiceComponentTest extends WithStubServer {
    private static ConfigApi api() {
        PingApplication application = (PingApplication) RuntimeEnvironment.getApplication();
        // The component's networkApi is read through get, which gives the ConfigApi it builds.
        return (ConfigApi) ((ServiceComponent) application.getComponent()).networkApi.get();
    }

    private NetworkConfigResponse fetchConfig() throws InterruptedException {
        ConfigApi api = api();
        // runBlocking drives the suspend function from plain Java by handing the coroutine's
        // continuation straight to fetchConfig.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.fetchConfig("com.example.ping", true, continuation));
    }

    @Test
    public void requestsCarryTheDeviceId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        // The feedback URL is the server's base URL plus feedback, which proves the response came
        // from this server; the list holds exactly one id.
        assertEquals(this.server.url() + "feedback", fetchConfig().feedbackUrl);
        assertEquals(List.of("device-42"), this.server.deviceIds);
    }

    @Test
    public void aDeviceWithoutIdStillReachesTheServer() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, null);
        assertEquals(this.server.url() + "feedback", fetchConfig().feedbackUrl);
        // With ANDROID_ID set to null the request is still sent, and the server records a null
        // entry for it.
        assertEquals(1, this.server.deviceIds.size());
        assertNull(this.server.deviceIds.get(0));
    }
}
