/*
 * Puts the result label's current text on the clipboard under the label ping and shows a toast.
 */
package app.ping.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

/**
 * A long press on the result label copies the shown result.
 */
public final class CopyResultLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public CopyResultLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at press time, so whatever the label shows then is what gets copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("ping", this.activity.hostLabel.getText().toString()));
        Toast.makeText(this.activity, R.string.copied, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
