/*
 * Robolectric tests for the feedback screen, each run against a stub server that is started before
 * the test and stopped after it. Each test opens the activity with an intent carrying the post
 * URL, fills the form and clicks send. It then polls the main looper until the progress bar is no
 * longer visible. Finally it checks what the server recorded, the latest toast, and whether the
 * screen is finishing.
 */
package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lordebex.ping.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and tests build their URLs from server.url()
        // plus a path.
        this.server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        this.server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when it is
     * returned. The feedback_url extra is the only input a test gives it.
     */
    private FeedbackActivity open(String feedbackUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        intent.putExtra("feedback_url", feedbackUrl);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    // the post runs on OkHttp's thread and tells its result on the main thread
    private static void awaitResult(FeedbackActivity activity) throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms, about 5 seconds, and ends early once the bar
        // is hidden. Idling the main looper is what runs the posted result so the bar can change.
        // If the bar never hides, the loop just ends and the asserts that follow fail.
        for (int i = 0; i < 100 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sentFormReachesTheServer() throws Exception {
        FeedbackActivity activity = open(this.server.url() + "feedback");
        // Spinner position 1 is expected to be sent as the text of cat_2.
        activity.category_spinner.setSelection(1);
        activity.messageInput.setText("x".repeat(600));
        activity.emailInput.setText("user@example.com");
        activity.findViewById(R.id.btn_send).performClick();
        // This is checked before any looper idle, so the bar is shown at the moment of the click.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        awaitResult(activity);

        // The server keeps one map of form fields for each post it received.
        assertEquals(1, this.server.feedback.size());
        Map<String, String> form = this.server.feedback.get(0);
        assertEquals(activity.getString(R.string.cat_2), form.get("category"));
        assertEquals("x".repeat(500), form.get("message"));
        assertEquals("user@example.com", form.get("contact"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyMessageIsRefused() {
        FeedbackActivity activity = open(this.server.url() + "feedback");
        // A message of only spaces counts as empty, so no post is made and the bar never shows.
        activity.messageInput.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(this.server.feedback.isEmpty());
    }

    @Test
    public void refusedPostIsToldAndTheFormStays() throws Exception {
        // The stub server does not answer this path, so the post fails and the activity does not
        // finish.
        FeedbackActivity activity = open(this.server.url() + "nothing-here");
        activity.messageInput.setText("hello");
        activity.findViewById(R.id.btn_send).performClick();
        awaitResult(activity);
        assertEquals(activity.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
