/*
 * Drives PingDetailActivity under Robolectric through the "ping_model" extra and checks what it
 * shows and hands out: the replies coloured by round-trip time, the RTT, TTL, status and date
 * summary, the empty screen without an extra, the long-press copy and the CSV share. Each test
 * builds its own activity, through open or directly, and reads the views back with text and
 * colorAt.
 */
package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lordebex.ping.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import model.PingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PingDetailActivityTest {
    /**
     * 20.5 ms is under 50, so PingStatusHolder rates it GOOD.
     */
    private static final String REPLY1 = "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=20.5 ms";
    /**
     * 200 ms is from 150 and under 300, so it rates SLOW.
     */
    private static final String REPLY2 = "64 bytes from 127.0.0.1: icmp_seq=2 ttl=64 time=200 ms";

    private static PingDetailActivity open(String result) {
        PingModel model = new PingModel();
        model.id = 1;
        model.host = "127.0.0.1";
        model.pingResult = result;
        model.timestamp = 1700000000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingDetailActivity.class);
        intent.putExtra("ping_model", model);
        ActivityController<PingDetailActivity> controller = Robolectric.buildActivity(PingDetailActivity.class, intent);
        // setup runs the activity through create, start and resume, so the views are already
        // filled from the extra when it is returned.
        return controller.setup().get();
    }

    private static String text(PingDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int colorAt(Spanned text, int index) {
        // Exactly one foreground span must cover the character at index; a missing or doubled span
        // fails here instead of returning a wrong colour.
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }

    @Test
    public void showsRepliesColouredByTimeWithTheirSummary() {
        // The blank line and the statistics header follow the replies, so the test also checks
        // that only reply lines are coloured and counted.
        PingDetailActivity activity = open(REPLY1 + "\n" + REPLY2 + "\n\n--- 127.0.0.1 ping statistics ---\n");
        Spanned shown = (Spanned) activity.pingResultView.getText();
        String all = shown.toString();
        assertTrue(all.startsWith(REPLY1 + "\n" + REPLY2 + "\n"));
        assertEquals(ContextCompat.getColor(activity, R.color.ping_good), colorAt(shown, all.indexOf("20.5")));
        assertEquals(ContextCompat.getColor(activity, R.color.ping_slow), colorAt(shown, all.indexOf("200 ms")));
        // No span touches the first reply before "time=", so only the time part of a reply is
        // coloured, not the whole line.
        assertEquals(0, shown.getSpans(0, all.indexOf("time="), ForegroundColorSpan.class).length);
        // The average is (20.5 + 200) / 2 = 110.25.
        assertEquals("Avg RTT: 110.25 ms", text(activity, R.id.tv_rtt));
        assertEquals("TTL: 64", text(activity, R.id.tv_ttl));
        assertEquals("Status: OK", text(activity, R.id.tv_status));
        // The expected date goes through the same DateFormat call and pattern, so the check does
        // not depend on the test machine's time zone.
        assertEquals("Date: " + DateFormat.format("dd-MM-yyyy HH:mm", 1700000000000L), text(activity, R.id.tv_datetime));
    }

    @Test
    public void runWithoutRepliesShowsFailure() {
        // Without a reply line there is no time to average, so RTT shows "-" and the text is shown
        // unchanged.
        PingDetailActivity activity = open("Request timed out\n");
        assertEquals("Request timed out\n", activity.pingResultView.getText().toString());
        assertEquals("Avg RTT: -", text(activity, R.id.tv_rtt));
        assertEquals("Status: failed", text(activity, R.id.tv_status));
    }

    @Test
    public void withoutExtraTheScreenStaysEmpty() {
        PingDetailActivity activity = Robolectric.buildActivity(PingDetailActivity.class).setup().get();
        assertEquals("", activity.pingResultView.getText().toString());
        assertEquals("", text(activity, R.id.tv_status));
        // A missing extra leaves every field empty but must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressCopiesTheResultWithCommas() {
        PingDetailActivity activity = open(REPLY1 + "\n");
        activity.pingResultView.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ping result 127.0.0.1", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        // Only the spaces before icmp_seq, ttl and time become commas; those inside "64 bytes
        // from" and "20.5 ms" stay.
        assertEquals("64 bytes from 127.0.0.1:,icmp_seq=1,ttl=64,time=20.5 ms\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareWritesTheCsvAndOpensTheChooser() throws Exception {
        // as on a device, Documents lies in the external storage that the FileProvider's path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its roots across tests: starting the app's provider sets them anew
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveContentProvider("com.lordebex.ping.provider", android.content.pm.PackageManager.GET_META_DATA));
        PingDetailActivity activity = open(REPLY1 + "\n");
        // Share has to write the file and start a chooser that wraps the send intent, which
        // carries the file as a content URI of the app's provider.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lordebex.ping.provider", uri.getAuthority());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ping");
        // The file is found again by the URI's last path segment in Documents/ping and holds the
        // same comma form as the copied text.
        File file = new File(dir, new File(uri.getPath()).getName());
        assertEquals("64 bytes from 127.0.0.1:,icmp_seq=1,ttl=64,time=20.5 ms\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
