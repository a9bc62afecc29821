package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lordebex.ping.R;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import config.AppConfig;
import app.ping.listeners.PingTask;


import server.WithStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kind.ItemType;

import model.HistoryItem;

import status.PingStatusHolder;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest extends WithStubServer {
    /** Opens the main screen from the launcher intent that the manifest declares. */
    static MainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager's launcher entry, so a wrong manifest entry
        // fails the two asserts below.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop checks up to 200 times with 25 ms sleeps, about 5 seconds. The final idle and
        // assertTrue make a timeout fail the test instead of passing silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void opensFromTheLauncherWithTheSavedSettingsAndTheServersConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("host", "10.0.0.7")
                .putString("hosts", "10.0.0.7,example.org")
                .putString("packet_size", "120")
                .putBoolean("resolve_hostname", false)
                .putBoolean("is_notification_enabled", false)
                .commit();
        // Resetting both statics first means the values asserted after the splash can only have
        // come from the server's config.
        AppConfig.feedbackUrl = null;
        AppConfig.adsEnabled = false;

        MainActivity activity = open();

        // the splash stays until the server's config has been applied
        waitFor(() -> !activity.keepSplashOn.get());
        assertEquals(this.server.url() + "feedback", AppConfig.feedbackUrl);
        assertTrue(AppConfig.adsEnabled);

        assertNotNull(activity.findViewById(R.id.mainToolbar));
        // the ping, telnet, network and history parts
        for (int[] tab : new int[][]{{0, R.id.tab_ping}, {1, R.id.tab_telnet}, {2, R.id.tab_network}, {3, R.id.history_list}}) {
            activity.tabHost.setCurrentTab(tab[0]);
            assertEquals(tab[1], activity.tabHost.getCurrentView().getId());
        }
        assertEquals("10.0.0.7", activity.hostInput.getText().toString());
        assertEquals(2, activity.hostSpinner.getCount());
        assertEquals("example.org", activity.hostSpinner.getItemAtPosition(1));
        assertEquals("1000", activity.intervalInput.getText().toString());
        assertEquals("120", activity.packetSizeInput.getText().toString());
        assertFalse(activity.resolveHostnameToggle.isChecked());
        assertFalse(activity.notificationSwitch.isChecked());
        assertEquals(View.GONE, activity.extraLayout.getVisibility());
    }

    @Test
    public void networkPartShowsTheConnectedNetworkAndCopiesARowOnTap() throws Exception {
        MainActivity activity = open();
        // the background part runs for the connected network and loads the config's IP page
        waitFor(() -> activity.webView != null);
        // The IP page is the stub server's URL plus "ip".
        assertEquals(this.server.url() + "ip", shadowOf(activity.webView).getLastLoadedUrl());
        // Each result row is a map with one entry; the first row's key is "Wifi IP".
        assertEquals("Wifi IP", ((Map) activity.resultItems.get(0)).keySet().iterator().next());

        // Clicking position 0 copies that row's value, not its key, to the clipboard.
        activity.resultList.performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((Map) activity.resultItems.get(0)).get("Wifi IP"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void startPingsTheHostAndStopStoresTheRun() throws Exception {
        MainActivity activity = open();
        activity.hostInput.setText("127.0.0.1");
        // With a 5000 ms interval, the stop click comes before a second ping, which matches "Sent
        // = 1" below.
        activity.intervalInput.setText("5000");
        activity.startButton.performClick();
        assertEquals(activity.getString(R.string.stop), activity.startButton.getText().toString());
        // "Avg time" shows up once the first reply's statistics have been written to the label.
        waitFor(() -> activity.hostLabel.getText().toString().contains("Avg time"));

        // the reply's time coloured by its rating, then the averages and the packet counts
        String label = activity.hostLabel.getText().toString();
        assertTrue(label.contains("icmp_seq=1 ttl=64 time="));
        assertTrue(label.contains("Avg ttl = 64"));
        assertTrue(label.contains("Packets: Sent = 1, Received = 1 (100 % success), Lost = 0 (0 % loss)"));
        Spanned shown = (Spanned) activity.hostLabel.getText();
        // The range [time=+5, time=+6) is the first digit of the reply time. A loopback time is
        // under 50 ms, so the span's colour is ping_good.
        ForegroundColorSpan replyColour = shown.getSpans(label.indexOf("time=") + 5, label.indexOf("time=") + 6, ForegroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.ping_good), replyColour.getForegroundColor());

        // The time is taken before the stop click, so a history item at or after it can only be
        // this run and not a record left by an earlier test.
        long stoppedAt = System.currentTimeMillis();
        activity.startButton.performClick();
        assertFalse(activity.pingRunning);
        assertEquals(activity.getString(R.string.start), activity.startButton.getText().toString());
        // the database outlives a test, so the run is found by its time in the history, newest first
        waitFor(() -> activity.historyAdapter.getItemCount() > 0
                && ((HistoryItem) activity.historyAdapter.items.get(0)).time >= stoppedAt);
        HistoryItem stored = (HistoryItem) activity.historyAdapter.items.get(0);
        assertEquals("127.0.0.1", stored.name);
        assertEquals(ItemType.Ping, stored.type);
        // The pinged host is put first in the host spinner.
        assertEquals("127.0.0.1", activity.hostSpinner.getItemAtPosition(0));
    }

    @Test
    public void theNotificationShowsTheLatestTimeDuringARunAndStopClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // From SDK 33 this permission is granted at runtime, so it is granted here and
        // notifications are enabled in preferences before launch.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("is_notification_enabled", true).commit();
        MainActivity activity = open();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.hostInput.setText("127.0.0.1");
        activity.intervalInput.setText("5000");
        activity.startButton.performClick();
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // the whole time with its unit, also under 1 ms ("0.048 ms")
        String text = shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
        // The pattern accepts any digits and dots before " ms", so sub-millisecond values pass.
        // The text is passed as the failure message.
        assertTrue(text, text.matches("Latest Ping: [0-9.]+ ms"));

        activity.startButton.performClick();
        // The notification is gone right after the stop click, with no looper idle.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void startRefusesAnEmptyHostAndABadInterval() {
        MainActivity activity = open();
        activity.hostInput.setText("");
        activity.intervalInput.setText("1000");
        activity.startButton.performClick();
        // An empty host is rejected with an error on the field, and no run starts.
        assertEquals("This field cannot be empty.", activity.hostInput.getError().toString());
        assertFalse(activity.pingRunning);

        activity.hostInput.setText("127.0.0.1");
        // Zero, a negative number, non-numeric text and an empty field each produce the same toast
        // and leave no run.
        for (String interval : new String[]{"0", "-5", "abc", ""}) {
            activity.intervalInput.setText(interval);
            activity.startButton.performClick();
            assertEquals(activity.getString(R.string.error_invalid_ping_interval), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.pingRunning);
        }
    }

    @Test
    public void roundTripTimesRateIntoColoursAtTheirBoundaries() {
        // Each bound is checked just below and at its value: under 50 is good, 50 to under 150
        // fair, 150 to under 300 slow, and 300 or more bad.
        assertEquals(R.color.ping_good, PingStatusHolder.fromTime(0).colorRes);
        assertEquals(R.color.ping_good, PingStatusHolder.fromTime(49.9).colorRes);
        assertEquals(R.color.ping_fair, PingStatusHolder.fromTime(50).colorRes);
        assertEquals(R.color.ping_fair, PingStatusHolder.fromTime(149.9).colorRes);
        assertEquals(R.color.ping_slow, PingStatusHolder.fromTime(150).colorRes);
        assertEquals(R.color.ping_slow, PingStatusHolder.fromTime(299.9).colorRes);
        assertEquals(R.color.ping_bad, PingStatusHolder.fromTime(300).colorRes);
    }

    @Test
    public void pingTaskParsesTheReplyAndTheSummaryLine() {
        MainActivity activity = open();
        activity.hostInput.setText("127.0.0.1");
        // run() is called directly on the test thread, so pingCache is filled by the time it
        // returns.
        new PingTask(activity).run();
        // The counts in pingCache are Float values, so the expected values are written as 1f, 64f
        // and 0f.
        HashMap stats = activity.pingCache;
        // from the reply line "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.048 ms"
        assertEquals(1f, stats.get("totalCount"));
        assertEquals(1f, stats.get("successCount"));
        assertEquals(64f, stats.get("avg_ttl"));
        assertTrue((Float) stats.get("avg_time") > 0f);
        // from the summary line "1 packets transmitted, 1 received, 0% packet loss, time 0ms"
        assertEquals(1f, stats.get("sent_packets"));
        assertEquals(1f, stats.get("received_packets"));
        assertEquals(0f, stats.get("lost_packets"));
        assertTrue(activity.hostLabel.getText().toString().contains("icmp_seq=1 ttl=64 time="));
    }
}
