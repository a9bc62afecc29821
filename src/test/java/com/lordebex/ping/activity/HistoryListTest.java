/*
 * Tests that records stored in the database show in the main screen's history list, newest first,
 * and that tapping a row opens its detail screen. Setup starts a stub server and names it in the
 * ping.server system property. It empties the process-wide database and stores one ping record
 * with time 2000 and one telnet record with time 3000. Each test opens the main screen, waits for
 * both rows, then lays the list out so its rows get view holders to read and tap. Teardown clears
 * the property, stops the server and turns ads off again, because that flag is a static shared by
 * all tests.
 */
package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import app.db.dao.PingDao;
import app.db.dao.TelnetDao;

import com.google.android.gms.internal.ads.LoadedInterstitialAd;
import com.lordebex.ping.PingApplication;
import com.lordebex.ping.R;

import java.util.ArrayList;
import java.util.Arrays;

import model.MessageSerializers;
import model.PingModel;
import model.TelnetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {
    private StubServer server;

    @Before
    public void storeHistory() throws Exception {
        this.server = StubServer.start(0);
        // The property hands the stub server's URL to the app; stopServer clears it so later tests
        // do not inherit it.
        System.setProperty("ping.server", this.server.url());
        PingApplication app = (PingApplication) RuntimeEnvironment.getApplication();
        PingDao pingDao = (PingDao) app.component.pingDao.get();
        // the database is one instance for the process: start from empty tables
        Thread clear = new Thread(pingDao.database::clearAllTables);
        // Clearing runs on its own thread and is joined before any insert, so the tables are empty
        // when the two records go in.
        clear.start();
        clear.join();
        PingModel ping = new PingModel();
        ping.host = "127.0.0.1";
        ping.pingResult = "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.05 ms\n";
        ping.timestamp = 2000L;
        // The ping record is inserted inside an explicit transaction that is only marked
        // successful after the insert, and endTransaction runs in the finally block.
        pingDao.database.beginTransaction();
        try {
            pingDao.insertAdapter.insert(ping);
            pingDao.database.setTransactionSuccessful();
        } finally {
            pingDao.database.endTransaction();
        }
        TelnetDao telnetDao = (TelnetDao) app.component.telnetDao.get();
        // The record has id 0, host localhost, port "2323", one message and time 3000. That time
        // is newer than the ping's 2000, so this record is expected in row 0.
        telnetDao.insertAdapter.insert(new TelnetModel(0, "localhost", "2323",
                new ArrayList(Arrays.asList(new MessageSerializers("hello", null))), 3000L));
    }

    @After
    public void stopServer() {
        System.clearProperty("ping.server");
        this.server.stop();
        // The test turns adsEnabled on, and the static would otherwise carry into the next test.
        AppConfig.adsEnabled = false;
    }

    private static MainActivity openHistory() throws Exception {
        MainActivity main = MainActivityTest.open();
        // Two items means both records from setup have been loaded.
        MainActivityTest.waitFor(() -> main.historyAdapter.getItemCount() == 2);
        RecyclerView list = main.findViewById(R.id.history_list);
        // A fixed 480 by 1600 measure and layout creates view holders for the visible rows;
        // without it findViewHolderForAdapterPosition returns null and rowText and tap would
        // throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return main;
    }

    private static String rowText(MainActivity main, int row, int id) {
        RecyclerView list = main.findViewById(R.id.history_list);
        // The row must already be laid out, because a position with no holder gives a
        // NullPointerException here.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void tap(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.history_list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemLayout).performClick();
    }

    @Test
    public void storedRecordsAppearNewestFirstAndOpenTheirScreensAfterAnyAd() throws Exception {
        MainActivity main = openHistory();
        // With ads off, each tap starts its screen straight away.
        AppConfig.adsEnabled = false;
        assertEquals("localhost", rowText(main, 0, R.id.nameView));
        assertEquals("Telnet", rowText(main, 0, R.id.typeView));
        assertEquals("127.0.0.1", rowText(main, 1, R.id.nameView));
        assertEquals("Ping", rowText(main, 1, R.id.typeView));

        tap(main, 1);
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen in order.
        Intent pingIntent = shadowOf(main).getNextStartedActivity();
        // The intent produced by the tap is used to build the detail screen, which shows that it
        // carries everything needed to show the stored result.
        PingDetailActivity pingScreen = Robolectric.buildActivity(PingDetailActivity.class, pingIntent).setup().get();
        assertEquals("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.05 ms\n", pingScreen.pingResultView.getText().toString());

        tap(main, 0);
        Intent telnetIntent = shadowOf(main).getNextStartedActivity();
        TelnetDetailsActivity telnetScreen = Robolectric.buildActivity(TelnetDetailsActivity.class, telnetIntent).setup().get();
        // The expected label has two spaces after "Host:".
        assertEquals("Host:  localhost", ((TextView) telnetScreen.findViewById(R.id.tvHostname)).getText().toString());

        // with ads on and an interstitial loaded, the ad shows first and its dismissal opens the screen
        AppConfig.adsEnabled = true;
        main.interstitialAd = new LoadedInterstitialAd();
        tap(main, 1);
        // The ad field is null once the ad has been shown.
        assertNull(main.interstitialAd);
        assertEquals(PingDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
