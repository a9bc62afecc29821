package server;

import org.junit.After;
import org.junit.Before;

/** Starts the server stand-in on a free loopback port before each test and points the app at it. */
public abstract class WithStubServer {
    protected StubServer server;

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
}
