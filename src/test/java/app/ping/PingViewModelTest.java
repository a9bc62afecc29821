/*
 * Exercises PingViewModel as RepositoryProvider builds it, against a StubServer whose URL is put
 * in the ping.server system property before the view model is made. Jobs are launched in the view
 * model's scope the way screens launch them. Results are read from its LiveData by idling the main
 * looper in a polling loop until a value of the wanted class appears. Database writes go through
 * run, which blocks until the job ends. The tests cover the config fetch and its cached fallback,
 * IP lookup, a telnet session against a local socket, and the combined ping and telnet history.
 */
package app.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.config.ConfigFetchWatcher;

import config.AppConfig;
import app.di.RepositoryProvider;
import app.di.ServiceComponent;
import app.errors.SocketClosedException;
import app.model.IpCountry;
import app.network.model.NetworkConfigResponse;
import app.session.ErrorState;
import app.session.LoadSuccess;

import com.lordebex.ping.PingApplication;
import com.lordebex.ping.db.AppDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.Supplier;

import kind.ItemType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import model.HistoryItem;
import model.MessageSerializers;
import model.PingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** PingViewModel as RepositoryProvider builds it, its jobs launched as the screens launch them. */
@RunWith(RobolectricTestRunner.class)
public class PingViewModelTest {
    private StubServer server;
    private PingViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port; url reports it back.
        this.server = StubServer.start(0);
        // The property is in place before the component hands out the view model.
        System.setProperty("ping.server", this.server.url());
        PingApplication application = (PingApplication) RuntimeEnvironment.getApplication();
        ServiceComponent component = (ServiceComponent) application.getComponent();
        this.viewModel = (PingViewModel) new RepositoryProvider(component).get();
        // The database instance is static, so it outlives a test: each starts from empty tables.
        AppDatabase database = (AppDatabase) component.database.get();
        // clearAllTables must not run on the main thread, so it goes through run on the IO
        // dispatcher, and setUp waits for it.
        run(Dispatchers.getIO(), (scope, continuation) -> {
            database.clearAllTables();
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping the server keep the next test from reaching this
        // test's port.
        System.clearProperty("ping.server");
        this.server.stop();
    }

    private void launch(CoroutineContext context, Function2 job) {
        // launch returns at once without waiting for the job, so the tests poll with await; jobs
        // in viewModelScope end with the view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), context, CoroutineStart.DEFAULT, job);
    }

    // As launch does, but waits for the job's end (the database asserts it is off the main thread).
    private static void run(CoroutineContext context, Function2 job) throws InterruptedException {
        BuildersKt.runBlocking(context, job);
    }

    // Runs the main looper until the value is there.
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, roughly ten seconds plus looper work,
        // before failing with timed out.
        for (int i = 0; i < 1000; i++) {
            // Idling the main looper delivers values posted to LiveData from background threads.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // null means not yet; callers map a value they are not waiting for to null to keep
            // polling.
            if (result != null) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T awaitType(LiveData live, Class<T> type) throws InterruptedException {
        // A value of another class, such as a loading state, reads as null, so polling continues
        // until the wanted class is posted.
        return await(() -> type.isInstance(live.getValue()) ? type.cast(live.getValue()) : null);
    }

    @Test
    public void configIsFetchedPostedAndCachedAndRestoredWhenAFetchFails() throws Exception {
        launch(EmptyCoroutineContext.INSTANCE, new LoadConfigLambda(this.viewModel));
        // The first fetch succeeds, and the config is stored as text under the config key of the
        // shared preferences.
        LoadSuccess loaded = awaitType(this.viewModel._config, LoadSuccess.class);
        assertEquals(this.server.url() + "feedback", ((NetworkConfigResponse) loaded.data).feedbackUrl);
        String cached = this.viewModel.sharedPreferences.getString("config", null);
        assertTrue(cached, cached.contains(this.server.url() + "feedback"));

        // With the server stopped the next fetch fails; the AppConfig fields are reset first to
        // show that the failure path fills them again from the cached config.
        this.server.stop();
        AppConfig.feedbackUrl = null;
        AppConfig.adsEnabled = false;
        launch(EmptyCoroutineContext.INSTANCE, new LoadConfigLambda(this.viewModel));
        awaitType(this.viewModel._config, ErrorState.class);
        // Both fields are back from the cache: the server's feedback URL, and adsEnabled true.
        assertEquals(this.server.url() + "feedback", AppConfig.feedbackUrl);
        assertTrue(AppConfig.adsEnabled);
    }

    @Test
    public void aConfigFetchWhoseCallerIsCancelledEndsAsACancellationNotAnError() throws Exception {
        ConfigFetchWatcher watcher = new ConfigFetchWatcher(this.viewModel.database, false);
        try {
            // the caller's scope is cancelled while the fetched config is being handed on
            run(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> watcher.run((value, next) -> {
                // Cancelling the job in the continuation's context makes the delay throw
                // CancellationException, which must reach run unchanged.
                JobKt.cancel(next.getContext(), (CancellationException) null);
                return DelayKt.delay(60_000L, next);
            }, (Continuation) continuation));
            // Reached only if run returns normally, that is, if the cancellation was swallowed.
            fail("the fetch ended without its cancellation");
        } catch (CancellationException expected) {
            // the cancellation itself, not a RuntimeException that reports a processing failure
        }
    }

    @Test
    public void ipLookupPostsItsResultAndAFailedOneAnErrorState() throws Exception {
        launch(EmptyCoroutineContext.INSTANCE, new LookupHostLambda(this.viewModel, "localhost"));
        IpCountry entry = (IpCountry) awaitType(this.viewModel._ipCountry, LoadSuccess.class).data;
        assertEquals("127.0.0.1", entry.ip);
        assertEquals("local", entry.country);
        assertNull(entry.flag);

        // The .invalid top-level domain never resolves, so the lookup fails and posts an
        // ErrorState naming the host.
        launch(EmptyCoroutineContext.INSTANCE, new LookupHostLambda(this.viewModel, "no-such-host.invalid"));
        ErrorState failure = awaitType(this.viewModel._ipCountry, ErrorState.class);
        assertEquals("Unknown host: no-such-host.invalid", failure.message);
    }

    @Test
    public void telnetSessionConnectsReceivesSendsAndDisconnects() throws Exception {
        List<Object> lines = new ArrayList<>();
        // observeForever needs no lifecycle; each line posted to telnetLines is recorded in order.
        this.viewModel.telnetLines.observeForever(lines::add);
        shadowOf(Looper.getMainLooper()).idle();
        // Backlog 1 on the loopback address; port 0 gives a free port, which the connect job is
        // told.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            launch(EmptyCoroutineContext.INSTANCE,
                    new ConnectTelnetLambda(this.viewModel, "127.0.0.1", String.valueOf(listener.getLocalPort())));
            // accept blocks until the view model's connect job opens its socket.
            try (Socket peer = listener.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
                // The connected state is a LoadSuccess whose data is TRUE.
                assertEquals(Boolean.TRUE, awaitType(this.viewModel._telnetState, LoadSuccess.class).data);

                // Autoflush is on, so println sends the line at once.
                new PrintWriter(peer.getOutputStream(), true).println("hello");
                // Waits until the received line is posted; exactly one message means it was
                // neither split nor repeated.
                await(() -> lines.isEmpty() ? null : lines);
                assertEquals(1, lines.size());
                assertEquals("hello", ((MessageSerializers) lines.get(0)).text);

                launch(EmptyCoroutineContext.INSTANCE, new SendTelnetLineLambda(this.viewModel, "ping"));
                // readLine blocks until the line sent by the job reaches the peer.
                assertEquals("ping", in.readLine());

                // The disconnect job runs with an ErrorHandler as its exception handler, so a
                // failure it throws goes to that handler rather than the thread's default one.
                launch(new ErrorHandler(kotlinx.coroutines.CoroutineExceptionHandler.Key, 1), new DisconnectTelnetLambda(this.viewModel));
                ErrorState ended = awaitType(this.viewModel._telnetState, ErrorState.class);
                // After disconnect the state is an ErrorState carrying SocketClosedException with
                // outputOpen false, the peer reads end of stream, and dataSources is no longer
                // active.
                assertTrue(ended.error instanceof SocketClosedException);
                assertFalse(((SocketClosedException) ended.error).outputOpen);
                assertNull(in.readLine());
                assertFalse(this.viewModel.dataSources.isActive());
            }
        }
    }

    /** Stores a ping run as the app does when a run ends. */
    private void storePing(String host, long timestamp, int successfulPingCount) throws InterruptedException {
        PingModel ping = new PingModel();
        ping.host = host;
        ping.timestamp = timestamp;
        ping.successfulPingCount = successfulPingCount;
        // Runs InsertEntityTransaction in the view model's scope context and waits for it, so the
        // row is stored before the test goes on.
        run(this.viewModel.scope, new InsertEntityTransaction(this.viewModel, ping));
    }

    @Test
    public void storedPingsAndTelnetSessionsComeBackCombinedNewestFirst() throws Exception {
        storePing("8.8.8.8", 1000L, 1);
        // A timestamp a minute ahead of now makes this ping the newest of the three entries.
        storePing("127.0.0.1", System.currentTimeMillis() + 60_000L, 2);
        ArrayList messages = new ArrayList();
        messages.add(new MessageSerializers("hello", null));
        run(this.viewModel.scope, new InsertTelnetLambda("127.0.0.1", "23", messages, this.viewModel));

        LiveData history = this.viewModel.getCombinedHistory();
        // An observer keeps the combined LiveData active so that it computes a value.
        history.observeForever(value -> { });
        // Partial lists are skipped until all three entries are in.
        List<HistoryItem> items = await(() -> {
            List<HistoryItem> value = (List<HistoryItem>) history.getValue();
            return value != null && value.size() == 3 ? value : null;
        });

        assertEquals(ItemType.Ping, items.get(0).type);
        assertEquals("127.0.0.1", items.get(0).name);
        assertEquals(ItemType.Telnet, items.get(1).type);
        assertEquals("127.0.0.1", items.get(1).name);
        assertEquals(ItemType.Ping, items.get(2).type);
        assertEquals("8.8.8.8", items.get(2).name);
        // Besides the combined list, the view model keeps the separate lists and the newest ping,
        // whose count of 2 belongs to the future-dated run.
        assertEquals(2, this.viewModel.pingEntries.size());
        assertEquals(1, this.viewModel.telnetEntries.size());
        assertEquals(2, this.viewModel.latestPing.successfulPingCount);
    }

    @Test
    public void saveTransactionStartsTheNewestRunsCountAgain() throws Exception {
        storePing("8.8.8.8", 1000L, 4);
        storePing("127.0.0.1", 2000L, 5);

        // The transaction sets the newest run's count to 0 and leaves the older run alone, as the
        // asserts below check.
        run(this.viewModel.scope, new ResetSuccessCountTransaction(this.viewModel));

        LiveData history = this.viewModel.getCombinedHistory();
        history.observeForever(value -> { });
        await(() -> this.viewModel.pingEntries != null && this.viewModel.pingEntries.size() == 2 ? this.viewModel.pingEntries : null);
        // The entry at index 0 keeps its count of 4, while latestPing, the 2000 run that had 5,
        // now shows 0.
        assertEquals(4, ((PingModel) this.viewModel.pingEntries.get(0)).successfulPingCount);
        assertEquals(0, this.viewModel.latestPing.successfulPingCount);
    }
}
