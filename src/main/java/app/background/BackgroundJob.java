/*
 * Runs a traceroute off the UI thread and then updates MainActivity's views on it. execute starts
 * a plain thread that calls traceroute, and the thread passes the collected text to finish through
 * runOnUiThread, because views may only be touched on the UI thread.
 */
package app.background;

import android.view.View;

import config.AppConfig;

import com.lordebex.ping.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system's traceroute to a host on its own thread and shows the route in the result
 * label; the buttons and options come back when it ends.
 */
public final class BackgroundJob {
    public final MainActivity activity;

    public BackgroundJob(MainActivity activity) {
        this.activity = activity;
    }

    public final void execute(String... hosts) {
        new Thread(() -> {
            // Only the first host is used; calling with no hosts fails on the new thread with an
            // index error.
            String route = traceroute(hosts[0]);
            this.activity.runOnUiThread(() -> finish(route));
        }).start();
    }

    public final String traceroute(String host) {
        StringBuilder out = new StringBuilder();
        try {
            // Error output is merged into normal output, so the tool's error lines appear in the
            // text like any other line; spaces around the host are trimmed first.
            Process process = new ProcessBuilder("traceroute", host.trim()).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                out.append(line).append('\n');
            }
            // All output is read before waiting, so the process never stalls writing into a full
            // pipe.
            process.waitFor();
        } catch (Exception e) {
            AppConfig.logError("traceroute", e);
            // On failure, the text gathered so far is kept and the exception message is added as
            // its last line.
            out.append(e.getMessage()).append('\n');
        }
        return out.toString();
    }

    public final void finish(String route) {
        MainActivity a = this.activity;
        a.hostLabel.setText(route);
        a.extraLayout.setVisibility(a.resolveToggle.isChecked() ? View.VISIBLE : View.GONE);
        a.startButton.setEnabled(true);
        a.stopButton.setEnabled(true);
    }
}
