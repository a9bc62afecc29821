/*
 * Robolectric tests at SDK 35 for the main screen's toolbar menu and its rating prompt, using
 * WithStubServer. Before each test notifications are turned off, so that no permission screen is
 * started. Helpers pick a menu item, dispatch a touch down and up to a view, and register fake
 * installed apps that take VIEW intents of a scheme. Another helper resets the database to one
 * stored run with a given successful count. The rating tests rely on the prompt showing at launch
 * when the newest run's count is 3, not showing at 2, and being recorded in has_rate_app_shown so
 * that it shows only once.
 */
package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.db.dao.PingDao;

import com.lordebex.ping.PingApplication;
import com.lordebex.ping.R;

import model.PingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import server.WithStubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MenuRatingTest extends WithStubServer {
    @Before
    public void noNotifications() {
        // no notification permission asked at launch, so the only screens started are the tested ones
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putBoolean("is_notification_enabled", false).commit();
    }

    /** Picks an item of the main screen's toolbar menu. */
    private static void pick(MainActivity activity, int item) {
        Toolbar toolbar = activity.findViewById(R.id.mainToolbar);
        // performIdentifierAction returns true only when the item was handled, and idling runs
        // anything the handler posted.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the view and lifted. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) and an up 50 ms later go through touch dispatch rather than
        // performClick, so the view's touch handling runs as it would for a finger.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installed app whose activity takes VIEW intents of the scheme. */
    private static void install(MainActivity activity, String pkg, String scheme) {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // The component is registered, then given a filter for VIEW with DEFAULT, BROWSABLE and
        // the scheme, so VIEW intents of that scheme resolve to it.
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** Empties the tables and stores one run, as the runs before it counted it. */
    private static PingDao storeRun(int successfulRuns) throws Exception {
        PingDao dao = (PingDao) ((PingApplication) RuntimeEnvironment.getApplication()).component.pingDao.get();
        // the database is one instance for the process
        Thread clear = new Thread(dao.database::clearAllTables);
        clear.start();
        clear.join();
        PingModel run = new PingModel();
        run.host = "127.0.0.1";
        run.pingResult = "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.05 ms\n";
        run.timestamp = 1000L;
        // This count is what the rating prompt checks.
        run.successfulPingCount = successfulRuns;
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(run);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return dao;
    }

    private static MainActivity openWithPrompt() throws Exception {
        // A count of 3 is enough for the prompt to come up at launch.
        storeRun(3);
        MainActivity activity = MainActivityTest.open();
        MainActivityTest.waitFor(() -> activity.rateDialog.isShowing());
        return activity;
    }

    @Test
    public void eachMenuItemStartsItsScreenOrIntent() throws Exception {
        MainActivity activity = MainActivityTest.open();
        // Once the splash is gone the server's config is applied, so the feedback URL is known.
        MainActivityTest.waitFor(() -> !activity.keepSplashOn.get());
        ShadowActivity screen = shadowOf(activity);

        pick(activity, R.id.menu_feedback);
        Intent feedback = screen.getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(this.server.url() + "feedback", feedback.getStringExtra("feedback_url"));

        // the paid version: the store's https page when no app takes market:, else the store app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With only an https handler installed, the item opens the web page of the listing.
        install(activity, "org.example.browser", "https");
        pick(activity, R.id.menu_pin_activity);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pingpaid",
                screen.getNextStartedActivity().getDataString());
        install(activity, "org.example.store", "market");
        // Once an app takes market:, the same item opens the market URI instead.
        pick(activity, R.id.menu_pin_activity);
        Intent store = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.pingpaid", store.getDataString());

        pick(activity, R.id.menu_privacy);
        assertEquals(PrivacyWebViewActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // consent: asked through the dialog, which accepting closes
        pick(activity, R.id.menu_cmp_settings);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(activity.getString(R.string.cmp_settings_title), shadowOf(ask).getTitle().toString());
        assertEquals(activity.getString(R.string.cmp_settings_message), shadowOf(ask).getMessage().toString());
        assertEquals(activity.getString(R.string.cancel), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void ratingPromptComesUpWhenTheNewestRunReachesTheCountAndOnlyOnce() throws Exception {
        // With a stored count of 2, launch shows no prompt; the run stored when the test stops
        // pinging brings it up.
        storeRun(2);
        MainActivity activity = MainActivityTest.open();
        MainActivityTest.waitFor(() -> activity.historyAdapter.getItemCount() == 1);
        assertFalse(activity.rateDialog.isShowing());

        // a third run stored brings it up
        activity.hostInput.setText("127.0.0.1");
        activity.intervalInput.setText("5000");
        activity.startButton.performClick();
        MainActivityTest.waitFor(() -> activity.hostLabel.getText().toString().contains("Avg time"));
        activity.startButton.performClick();
        MainActivityTest.waitFor(() -> activity.rateDialog.isShowing());
        // The flag is saved in preferences when the prompt is shown.
        assertTrue(activity.prefs.getBoolean("has_rate_app_shown", false));

        // shown once: the next launch does not bring it up again
        MainActivity again = MainActivityTest.open();
        MainActivityTest.waitFor(() -> again.historyAdapter.getItemCount() == 2);
        assertFalse(again.rateDialog.isShowing());
    }

    @Test
    public void lowStarsOpenFeedbackAndCountTheRunsAnew() throws Exception {
        MainActivity activity = openWithPrompt();
        ImageView[] stars = {activity.starImage1, activity.starImage2, activity.starImage3, activity.starImage4, activity.starImage5};

        // Three stars is a low rating: stars 1 to 3 are drawn filled and 4 and 5 as borders, as
        // the loop checks.
        tap(activity.starImage3);
        for (int i = 0; i < 5; i++) {
            int expected = i < 3 ? R.drawable.ic_star_black_36dp : R.drawable.ic_star_border_black_36dp;
            assertEquals(expected, shadowOf(stars[i].getDrawable()).getCreatedFromResId());
        }
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(this.server.url() + "feedback", feedback.getStringExtra("feedback_url"));
        assertFalse(activity.rateDialog.isShowing());
        // the stored newest run counts from 0 again
        MainActivityTest.waitFor(() -> activity.pingViewModel.latestPing != null
                && activity.pingViewModel.latestPing.successfulPingCount == 0);
    }

    @Test
    public void highStarsOpenTheStoreListingAndTheDialogStaysWhenNothingCanOpenIt() throws Exception {
        MainActivity activity = openWithPrompt();
        ShadowActivity screen = shadowOf(activity);
        // With checking on and no https app yet, the first tap's intent cannot be started, so
        // nothing is recorded and the dialog stays up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Four stars is a high rating, which tries the store listing.
        tap(activity.starImage4);
        assertNull(screen.getNextStartedActivity());
        assertTrue(activity.rateDialog.isShowing());

        install(activity, "org.example.browser", "https");
        tap(activity.starImage4);
        Intent listing = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        // The listing intent is VIEW with the BROWSABLE category and the https listing URL.
        assertTrue(listing.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ping", listing.getDataString());
        assertFalse(activity.rateDialog.isShowing());
    }

    @Test
    public void neverShowClearsTheStoredRunsAndCloses() throws Exception {
        MainActivity activity = openWithPrompt();
        MainActivityTest.waitFor(() -> activity.historyAdapter.getItemCount() == 1);

        // "Never show" closes the dialog, starts nothing, and empties the stored history, as the
        // wait below shows.
        tap(activity.rateDialog.findViewById(R.id.never_show_dialog_button));
        assertFalse(activity.rateDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        MainActivityTest.waitFor(() -> activity.historyAdapter.getItemCount() == 0);
    }
}
