/*
 * Copies one row of the network list to the clipboard when it is tapped, then confirms with a
 * short toast.
 */
package app.ping.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import java.util.Map;

/**
 * A tap on a network row copies its value.
 */
public final class ClipboardItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public ClipboardItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map.Entry entry = (Map.Entry) ((Map) this.activity.resultItems.get(position)).entrySet().iterator().next();
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText((CharSequence) entry.getKey(), (CharSequence) entry.getValue()));
        Toast.makeText(this.activity, R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
