/*
 * Checks the Room DAOs against an in-memory AppDatabase that each test builds fresh and closes
 * afterwards, so no rows carry over between tests. Pings go in through the DAO's insert adapter
 * inside a transaction. They come back through PingQueryCallable: in these calls a final argument
 * of 0 yields a List of rows and 1 yields a single PingModel. Telnet sessions round-trip with
 * their message lists through TelnetQueryCallable, and the statement from the clear adapter
 * empties the ping table.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.db.dao.TelnetQueryCallable;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lordebex.ping.db.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.MessageSerializers;
import model.PingModel;
import model.TelnetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DataLayerTest {
    private AppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets the tests call the DAOs and callables directly on the test's
        // own thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        // Closing drops the in-memory database, so the next test's open starts with empty tables.
        db.close();
    }

    // as InsertEntityTransaction stores a ping
    private void insertPing(PingDao dao, String host, Boolean hostName, String result, long timestamp, int count) {
        PingModel ping = new PingModel();
        ping.host = host;
        ping.hostName = hostName;
        ping.pingResult = result;
        // packetSize is set only when there is a result, so a row without output keeps both
        // columns null, which the first test checks.
        ping.packetSize = result == null ? null : "64";
        ping.timestamp = timestamp;
        ping.successfulPingCount = count;
        // Without setTransactionSuccessful before endTransaction the insert would be rolled back.
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(ping);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    private List allPings(PingDao dao) throws Exception {
        // Rows whose host is null or empty are skipped; the 0 passed to acquire is the number of
        // bind arguments, since the SQL has none.
        return (List) new PingQueryCallable(dao, RoomSQLiteQuery.acquire("Select * from ping_table where host is not null and host != ''", 0), 0).call();
    }

    @Test
    public void pingsAreStoredAndReadBackAllAndNewest() throws Exception {
        PingDao dao = db.pingDao();
        insertPing(dao, "example.org", Boolean.TRUE, "64 bytes from example.org: icmp_seq=1 ttl=57 time=12.3 ms", 2000L, 1);
        insertPing(dao, "localhost", null, null, 1000L, 2);

        // The test expects insertion order here: example.org comes first even though its
        // timestamp, 2000, is the larger one.
        List pings = allPings(dao);
        assertEquals(2, pings.size());
        PingModel first = (PingModel) pings.get(0);
        PingModel second = (PingModel) pings.get(1);
        assertEquals("example.org", first.host);
        assertEquals(Boolean.TRUE, first.hostName);
        assertEquals("64", first.packetSize);
        assertTrue(first.pingResult.endsWith("time=12.3 ms"));
        assertEquals(1, first.successfulPingCount);
        // nullable columns stay null, ids are given by the database
        assertNull(second.hostName);
        assertNull(second.pingResult);
        assertTrue(first.id > 0 && second.id > first.id);

        // ORDER BY timestamp DESC LIMIT 1 picks the 2000 row over the 1000 row, and the final 1
        // makes call return that one PingModel instead of a list.
        PingModel newest = (PingModel) new PingQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM ping_table ORDER BY timestamp DESC LIMIT 1", 0), 1).call();
        assertEquals(2000L, newest.timestamp);
        assertEquals("example.org", newest.host);
    }

    @Test
    public void telnetSessionIsStoredAndReadBackWithItsMessages() throws Exception {
        TelnetDao dao = db.telnetDao();
        // One message has escaped quotes and no colour, the other an integer colour, so the JSON
        // round trip must keep quotes, nulls and integers.
        List messages = new ArrayList(Arrays.asList(new MessageSerializers("Connected \"x\"", null), new MessageSerializers("Port open", 2131034222)));
        dao.insertAdapter.insert(new TelnetModel(0, "example.org", "80", messages, 1000L));
        // A session with an empty message list must come back with an empty list, not null.
        dao.insertAdapter.insert(new TelnetModel(0, "localhost", "23", new ArrayList(), 3000L));

        // Ordered by timestamp descending, localhost (3000) comes before example.org (1000).
        List sessions = (List) new TelnetQueryCallable(dao, 7, RoomSQLiteQuery.acquire("Select * from telnet_table ORDER BY timestamp DESC", 0)).call();
        assertEquals(2, sessions.size());
        assertEquals("localhost", ((TelnetModel) sessions.get(0)).address);
        assertTrue(((TelnetModel) sessions.get(0)).messages.isEmpty());
        TelnetModel session = (TelnetModel) sessions.get(1);
        assertEquals("example.org", session.address);
        assertEquals("80", session.port);
        assertEquals(1000L, session.timestamp);
        assertEquals(2, session.messages.size());
        MessageSerializers line1 = (MessageSerializers) session.messages.get(0);
        MessageSerializers line2 = (MessageSerializers) session.messages.get(1);
        // The quotes inside the text survive storage unchanged.
        assertEquals("Connected \"x\"", line1.text);
        assertNull(line1.color);
        assertEquals("Port open", line2.text);
        assertEquals(Integer.valueOf(2131034222), line2.color);
    }

    @Test
    public void pingTableIsCleared() throws Exception {
        PingDao dao = db.pingDao();
        insertPing(dao, "example.org", Boolean.FALSE, "x", 1000L, 1);
        // as ClearPingsTransaction empties it
        SupportSQLiteStatement statement = dao.clearAdapter.acquire();
        try {
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.clearAdapter.release(statement);
        }
        // After the delete the query gives an empty list rather than null.
        assertTrue(allPings(dao).isEmpty());
    }
}
