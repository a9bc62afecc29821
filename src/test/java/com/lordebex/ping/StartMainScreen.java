/*
 * Starts a StubServer, points the app at it through the ping.server system property, and launches
 * MainActivity with the launcher intent that the package manager resolves for the app. It drives
 * the main looper until the splash flag drops or the wait runs out. Then it prints the title and
 * splash state and, tab by tab, every visible text, toggle and list entry. The property is cleared
 * and the server stopped in finally, even when the launch fails.
 */
package com.lordebex.ping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lordebex.ping.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The start command (not a test; surefire runs it only when named): starts the server stand-in,
 * launches the app as Android would, from the manifest's launcher intent, and prints each part of
 * the main screen once the server's config has been applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartMainScreen {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ping.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            // Up to 200 rounds of 25 ms, about five seconds, for keepSplashOn to clear; if it
            // never does the loop still ends, and the header line reports the splash as still up.
            for (int i = 0; i < 200 && activity.keepSplashOn.get(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // One more idle delivers anything posted during the last round.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getTitle() + " (server " + server.url() + ", splash "
                    + (activity.keepSplashOn.get() ? "still up" : "done") + ")");
            // Each of tabs 0 to 3 is selected and the looper idled, so its content is built before
            // it is printed.
            for (int tab = 0; tab < 4; tab++) {
                activity.tabHost.setCurrentTab(tab);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("-- " + activity.tabHost.getCurrentTabTag());
                print(activity.tabHost.getCurrentView(), "   ");
            }
        } finally {
            System.clearProperty("ping.server");
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print with an empty name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            // The hint is printed only when the field's text is empty.
            String hint = text.getText().length() == 0 && text.getHint() != null ? " (" + text.getHint() + ")" : "";
            System.out.println(indent + id + ": " + text.getText() + hint + state + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(indent + id + "[" + i + "]: " + list.getItemAtPosition(i));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
