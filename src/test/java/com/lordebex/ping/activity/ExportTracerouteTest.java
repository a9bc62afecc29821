/*
 * Drives MainActivity, opened through MainActivityTest.open against the WithStubServer server, to
 * check three things: the CSV export of a ping run, copying the shown output with a long press,
 * and traceroute. Before opening, the export tests prepare external storage and the FileProvider
 * so that the shared content URI resolves back to the written file. The tests show which button
 * does what: pauseButton starts the export and stopButton starts traceroute. Each flow is checked
 * for both success and a refused or failing case.
 */
package com.lordebex.ping.activity;

import static com.lordebex.ping.activity.MainActivityTest.open;
import static com.lordebex.ping.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lordebex.ping.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.WithStubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExportTracerouteTest extends WithStubServer {
    private static MainActivity openWithStorage() {
        // Android keeps the public folders under the external storage root; Robolectric keeps them apart
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // the provider attaches as at the app's start; FileProvider keeps its roots in a static map that outlives a test
        ProviderInfo provider = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.lordebex.ping.provider", PackageManager.GET_META_DATA);
        // Creating the provider from the manifest's ProviderInfo registers its authority before
        // the activity opens.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        return open();
    }

    @Test
    public void exportWritesTheRunAsCsvAndSharesItAndALongPressCopiesIt() throws Exception {
        MainActivity activity = openWithStorage();
        activity.hostInput.setText("127.0.0.1");
        activity.intervalInput.setText("5000");
        activity.startButton.performClick();
        // waitFor polls until the label shows the run's summary with Avg time.
        waitFor(() -> activity.hostLabel.getText().toString().contains("Avg time"));
        // A second click stops the run; the label text at this point is what the CSV and the
        // clipboard must match.
        activity.startButton.performClick();
        String shown = activity.hostLabel.getText().toString();

        // the export button comes with the stopped run
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());
        assertTrue(activity.pauseButton.isEnabled());
        activity.pauseButton.performClick();

        // Sharing goes through a chooser titled with send_to that wraps an ACTION_SEND of
        // text/csv.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lordebex.ping.provider", uri.getAuthority());

        // the file in Documents/ping, named by the export's time, is what the content URI gives
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ping");
        // The URI's last path segment is the file name inside Documents/ping.
        File file = new File(folder, uri.getLastPathSegment());
        // The name is ping_ followed by digits, then .csv.
        assertTrue(file.getName().matches("ping_\\d+\\.csv"));
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // the app's provider maps the URI back to that file
        try (Cursor row = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file.getName(), row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        // a comma in place of the space before icmp_seq, ttl and time, the rest as shown
        assertTrue(csv.contains("from 127.0.0.1:,icmp_seq=1,ttl=64,time="));
        assertFalse(csv.contains(" icmp_seq") || csv.contains(" ttl") || csv.contains(" time"));
        // With commas and spaces removed both sides are equal, so the CSV is the label text with
        // only its separators changed.
        assertEquals(shown.replace(",", "").replace(" ", ""), csv.replace(",", "").replace(" ", ""));

        // A long press copies the label text unchanged and shows the copied toast.
        activity.hostLabel.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExportThatCannotBeWrittenIsToldAndNothingIsShared() throws Exception {
        MainActivity activity = openWithStorage();
        // The label is given a ping line directly, so there is output to export without running a
        // ping.
        activity.hostLabel.setText("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.05 ms");
        // a plain file stands where the export's folder goes, so the CSV cannot be opened
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        // createNewFile returns true only if nothing named ping existed, so a plain file, not a
        // folder, now holds that name.
        assertTrue(new File(documents, "ping").createNewFile());
        // With earlier starts cleared, the null checked below can only come from this export.
        shadowOf(activity).clearNextStartedActivities();

        activity.pauseButton.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failure is reported with the generic_error toast.
        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tracerouteShowsTheRouteAndGivesTheButtonsBack() throws Exception {
        MainActivity activity = open();
        activity.hostInput.setText("127.0.0.1");
        // Turning resolveToggle on shows extraLayout, which the traceroute then hides while it
        // runs.
        activity.resolveToggle.setChecked(true);
        assertEquals(View.VISIBLE, activity.extraLayout.getVisibility());
        activity.stopButton.performClick();

        // while the job runs in the background the buttons and options are taken away
        assertEquals("Running traceroute on 127.0.0.1 ...", activity.hostLabel.getText().toString());
        assertFalse(activity.startButton.isEnabled());
        assertFalse(activity.stopButton.isEnabled());
        assertEquals(View.GONE, activity.extraLayout.getVisibility());
        // The traced host is put first in hostSpinner.
        assertEquals("127.0.0.1", activity.hostSpinner.getItemAtPosition(0));

        // The start button comes back enabled when the background job ends, and the label then
        // holds the route.
        waitFor(() -> activity.startButton.isEnabled());
        String route = activity.hostLabel.getText().toString();
        assertTrue(route, route.startsWith("traceroute to 127.0.0.1 (127.0.0.1)"));
        // A hop line numbered 1 that reaches 127.0.0.1.
        assertTrue(route, route.contains("\n 1  ") && route.contains("(127.0.0.1)  "));
        assertTrue(activity.stopButton.isEnabled());
        assertEquals(View.VISIBLE, activity.extraLayout.getVisibility());
    }

    @Test
    public void tracerouteRefusesAnEmptyHost() {
        MainActivity activity = open();
        activity.hostInput.setText("");
        String before = activity.hostLabel.getText().toString();
        activity.stopButton.performClick();
        // An empty host only sets an error on the field; the label and both buttons stay as they
        // were, so nothing was started.
        assertEquals("This field cannot be empty.", activity.hostInput.getError().toString());
        assertEquals(before, activity.hostLabel.getText().toString());
        assertTrue(activity.startButton.isEnabled());
        assertTrue(activity.stopButton.isEnabled());
    }
}
