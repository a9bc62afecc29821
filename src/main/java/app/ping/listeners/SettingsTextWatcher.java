/*
 * Reacts to edits in a settings field according to mode: mode 0 saves the packet_size setting on
 * every change, and any other mode keeps the port field at or below 65535.
 */
package app.ping.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import config.AppConfig;

public final class SettingsTextWatcher implements TextWatcher {
    public final int mode;
    public SettingsTextWatcher(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
    public final MainActivity activity;
    public final void afterTextChanged(Editable editable)
    {
        switch (this.mode) {
            case 0:
                break;
            default:
                // Any mode other than 0 watches a port field, capped at 65535
                try {
                    String text = editable.toString();
                    if (!text.isEmpty())
                    {
                        // A value such as 70000 is replaced by "65535" with a warning toast; text
                        // that is not an int, such as a number beyond int range, throws and is
                        // only logged.
                        if(Integer.parseInt(editable.toString()) > 65535)
                        {
                            // If this watcher is on portInput, the reset fires it again, but 65535
                            // passes the check, so it does not loop.
                            activity.portInput.setText("65535");
                            Toast.makeText(activity, activity.getString(R.string.port_warn), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e){
                    AppConfig.logError("telnetPortAfter", e);
                }
                break;
        }
    }

    /**
     * No mode does anything before a change.
     */
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        switch (this.mode) {
            case 1:
                return;
            case 0:
                return;
        }
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        switch (this.mode) {
            case 0:
                // Saves on each keystroke, while the text is changing.
                activity.saveSetting("packet_size");
                return;
            default:
                return;
        }
    }

}
