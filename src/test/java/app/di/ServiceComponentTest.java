package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.network.model.NetworkConfigResponse;
import app.network.model.NetworkIpCountryResponse;

import com.lordebex.ping.PingApplication;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import s4.ConfigApi;
import server.StubServer;

/** The ConfigApi as the Application's ServiceComponent builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceComponentTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        this.server = StubServer.start(0);
        System.setProperty("ping.server", this.server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ping.server");
        this.server.stop();
    }

    private static ConfigApi api() {
        PingApplication application = (PingApplication) RuntimeEnvironment.getApplication();
        return (ConfigApi) ((ServiceComponent) application.getComponent()).networkApi.get();
    }

    @Test
    public void fetchesConfigAndIpCountryWithTheDeviceId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        ConfigApi api = api();

        NetworkConfigResponse config = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.fetchConfig("com.example.ping", true, continuation));
        assertEquals(this.server.url() + "feedback", config.feedbackUrl);
        assertEquals(Boolean.TRUE, config.showTelnet);

        NetworkIpCountryResponse ip = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api.fetchIpCountry("localhost", continuation));
        assertTrue(ip.success);
        assertEquals("127.0.0.1", ip.ip);
        assertEquals("local", ip.country);
        assertNull(ip.flag);

        assertEquals(2, this.server.deviceIds.size());
        assertEquals("device-42", this.server.deviceIds.get(0));
        assertEquals("device-42", this.server.deviceIds.get(1));
    }

    @Test
    public void aDeviceWithoutIdStillReachesTheServer() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, null);

        NetworkIpCountryResponse ip = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> api().fetchIpCountry("no-such-host.invalid", continuation));
        assertFalse(ip.success);
        assertEquals("Unknown host: no-such-host.invalid", ip.error);
        assertEquals(1, this.server.deviceIds.size());
        assertNull(this.server.deviceIds.get(0));
    }
}
