package app.ping.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import config.AppConfig;
import app.errors.SocketClosedException;
import app.model.IpCountry;
import app.network.model.NetworkConfigResponse;
import app.session.ErrorState;
import app.session.LoadSuccess;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import java.util.Collections;
import java.util.List;

import model.MessageSerializers;
import model.PingModel;

/**
 * One observer per LiveData that MainActivity.onCreate watches. 0: the newest stored ping, which
 * brings up the rating prompt once enough runs are stored; 1: the history list; 2: the host's IP
 * and country lookup; 3: the config from the server, which ends the splash; 4: the telnet
 * connection; 5: a line received from the telnet server.
 */
public final class StateObserver implements Observer<Object> {
    /** Stored runs before the rating prompt comes up. */
    public static final int RATE_AFTER_RUNS = 3;
    public final MainActivity activity;
    public final int mode;

    public StateObserver(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        MainActivity a = this.activity;
        switch (this.mode) {
            case 0: {
                PingModel newest = (PingModel) value;
                if (newest != null && newest.successfulPingCount >= RATE_AFTER_RUNS
                        && !a.prefs.getBoolean("has_rate_app_shown", false)) {
                    a.prefs.edit().putBoolean("has_rate_app_shown", true).apply();
                    a.rateDialog.show();
                }
                return;
            }
            case 1:
                a.historyAdapter.items = (List) value;
                a.historyAdapter.notifyDataSetChanged();
                return;
            case 2:
                a.resultLayout.setVisibility(View.VISIBLE);
                if (value instanceof LoadSuccess) {
                    IpCountry entry = (IpCountry) ((LoadSuccess) value).data;
                    a.summaryText.setText(entry.ip);
                    a.detailText.setText(entry.flag == null ? entry.country : entry.country + " " + entry.flag);
                    a.statusIcon.setImageResource(R.drawable.ic_status_ok);
                } else if (value instanceof ErrorState) {
                    a.summaryText.setText(((ErrorState) value).message);
                    a.detailText.setText("");
                    a.statusIcon.setImageResource(R.drawable.ic_status_error);
                } else {
                    a.summaryText.setText(R.string.loading);
                    a.detailText.setText("");
                }
                return;
            case 3:
                if (value instanceof LoadSuccess) {
                    AppConfig.applyConfig((NetworkConfigResponse) ((LoadSuccess) value).data);
                }
                if (value instanceof LoadSuccess || value instanceof ErrorState) {
                    a.keepSplashOn.set(false);
                }
                return;
            case 4:
                if (value instanceof LoadSuccess) {
                    a.progressLayout.setVisibility(View.GONE);
                    a.addressInput.setEnabled(false);
                    a.portInput.setEnabled(false);
                    a.actionButton.setText(R.string.disconnect);
                } else if (value instanceof ErrorState) {
                    ErrorState failure = (ErrorState) value;
                    // The stream's end closes the session; any other failure is told first.
                    if (failure.error instanceof SocketClosedException) {
                        a.finishTelnetSession(((SocketClosedException) failure.error).outputOpen);
                    } else {
                        Toast.makeText(a, failure.message, Toast.LENGTH_LONG).show();
                        a.finishTelnetSession(false);
                    }
                } else {
                    // A new attempt starts with an empty log, so a session stores only its own lines.
                    a.addressAdapter.replaceItems(Collections.emptyList());
                    a.progressLayout.setVisibility(View.VISIBLE);
                }
                return;
            default:
                MessageSerializers row = (MessageSerializers) value;
                // SocketWriter posts a row without text when a line was sent without a connection.
                if (row.text == null) {
                    Toast.makeText(a, R.string.not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }
                a.addressAdapter.addItem(row);
                a.pingList.scrollToPosition(a.addressAdapter.getItemCount() - 1);
        }
    }
}
