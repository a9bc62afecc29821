package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordebex.ping.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import kind.ItemType;

import model.HistoryItem;
import model.MessageSerializers;
import model.TelnetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.WithStubServer;

/** The telnet part of the main screen, against a TCP server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TelnetTest extends WithStubServer {
    private static MainActivity openTelnet() {
        MainActivity activity = MainActivityTest.open();
        activity.tabHost.setCurrentTab(1);
        return activity;
    }

    private static List<String> shownLines(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        for (Object item : activity.addressAdapter.items) {
            lines.add(((MessageSerializers) item).text);
        }
        return lines;
    }

    private static String lastLine(MainActivity activity) {
        List<String> lines = shownLines(activity);
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    private static HistoryItem storedSince(MainActivity activity, long time) {
        for (Object item : activity.historyAdapter.items) {
            if (((HistoryItem) item).type == ItemType.Telnet && ((HistoryItem) item).time >= time) {
                return (HistoryItem) item;
            }
        }
        return null;
    }

    @Test
    public void sessionConnectsReceivesSendsDisconnectsAndIsStored() throws Exception {
        MainActivity activity = openTelnet();
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(5000);
            String port = String.valueOf(listener.getLocalPort());
            activity.addressInput.setText("127.0.0.1");
            activity.portInput.setText(port);
            activity.actionButton.performClick();
            try (Socket peer = listener.accept()) {
                peer.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
                MainActivityTest.waitFor(() -> !activity.addressInput.isEnabled());
                assertFalse(activity.portInput.isEnabled());
                assertEquals(activity.getString(R.string.disconnect), activity.actionButton.getText().toString());
                assertEquals(View.GONE, activity.progressLayout.getVisibility());

                // each line the server sends is shown, a repeated one too
                PrintWriter out = new PrintWriter(peer.getOutputStream(), true);
                out.println("hello");
                MainActivityTest.waitFor(() -> shownLines(activity).size() == 1);
                out.println("hello");
                MainActivityTest.waitFor(() -> shownLines(activity).size() == 2);
                assertEquals(List.of("hello", "hello"), shownLines(activity));

                // the send button sends the typed line and shows it
                activity.logInput.setText("ping");
                activity.sendButton.performClick();
                assertEquals("ping", in.readLine());
                assertEquals("ping", lastLine(activity));
                assertEquals("", activity.logInput.getText().toString());

                // the action button again disconnects: the server sees the end of the stream
                long disconnectedAt = System.currentTimeMillis();
                activity.actionButton.performClick();
                assertNull(in.readLine());
                MainActivityTest.waitFor(() -> activity.addressInput.isEnabled());
                assertEquals(activity.getString(R.string.ping_finished_port_closed), lastLine(activity));
                assertEquals(activity.getString(R.string.resume), activity.actionButton.getText().toString());
                assertTrue(activity.portInput.isEnabled());

                // the session is stored with its messages and shows in the history (the database
                // outlives a test, so it is found by its time)
                MainActivityTest.waitFor(() -> storedSince(activity, disconnectedAt) != null);
                HistoryItem stored = storedSince(activity, disconnectedAt);
                assertEquals("127.0.0.1", stored.name);
                TelnetModel session = null;
                for (Object entry : activity.pingViewModel.telnetEntries) {
                    if (((TelnetModel) entry).id == stored.id) {
                        session = (TelnetModel) entry;
                    }
                }
                assertEquals(port, session.port);
                List<String> messages = new ArrayList<>();
                for (Object message : session.messages) {
                    messages.add(((MessageSerializers) message).text);
                }
                assertEquals(List.of("hello", "hello", "ping", activity.getString(R.string.ping_finished_port_closed)), messages);
            }
        }
    }

    @Test
    public void blankAddressBlankPortLowPortEmptyLineAndNoConnectionGiveTheirMessages() throws Exception {
        MainActivity activity = openTelnet();
        String[][] cases = {
                {" ", "23", activity.getString(R.string.no_host_entered)},
                {"127.0.0.1", " ", activity.getString(R.string.no_port_entered)},
                {"127.0.0.1", "0", activity.getString(R.string.error_invalid_port)},
        };
        for (String[] c : cases) {
            activity.addressInput.setText(c[0]);
            activity.portInput.setText(c[1]);
            activity.actionButton.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(activity.pingViewModel.telnetState.getValue());
        }

        activity.logInput.setText("  ");
        activity.sendButton.performClick();
        assertEquals(activity.getString(R.string.no_log_entered), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.addressAdapter.getItemCount());

        // a line sent without a connection is shown and told as not connected, each time
        for (int sent = 1; sent <= 2; sent++) {
            int toasts = ShadowToast.shownToastCount();
            activity.logInput.setText("hi");
            activity.sendButton.performClick();
            MainActivityTest.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
            assertEquals(sent, activity.addressAdapter.getItemCount());
        }
    }

    @Test
    public void aPortOver65535IsSetBackWithTheWarning() {
        MainActivity activity = openTelnet();
        activity.portInput.setText("70000");
        assertEquals("65535", activity.portInput.getText().toString());
        assertEquals(activity.getString(R.string.port_warn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedConnectionShowsTheErrorAndTheInvalidPortsLine() throws Exception {
        MainActivity activity = openTelnet();
        int closedPort;
        try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = taken.getLocalPort();
        }
        activity.addressInput.setText("127.0.0.1");
        activity.portInput.setText(String.valueOf(closedPort));
        activity.actionButton.performClick();
        MainActivityTest.waitFor(() -> activity.addressAdapter.getItemCount() == 1);
        assertEquals(List.of(activity.getString(R.string.ping_finished_invalid_ports)), shownLines(activity));
        assertEquals("Please Check Your Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.addressInput.isEnabled());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(activity.getString(R.string.resume), activity.actionButton.getText().toString());
    }
}
