/*
 * Copies the detail screen's ping output to the clipboard on a long press, labelled with the
 * ping_result string and the result's host, then confirms with a short toast.
 */
package app.ping.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.PingDetailActivity;

import model.PingModel;

public final class PingLongClickListener implements View.OnLongClickListener {
    public final PingDetailActivity activity;
    public final PingModel result;

    public PingLongClickListener(PingDetailActivity activity, PingModel result)
    {
        this.activity = activity;
        this.result = result;
    }


    public final boolean onLongClick(View v){
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts a comma before each field in place of the space, so "from h: icmp_seq=1 ttl=57
        // time=12 ms" becomes "from h:,icmp_seq=1,ttl=57,time=12 ms".
        String text = activity.pingResultView.getText().toString().replaceAll(" icmp_seq", ",icmp_seq").replaceAll(" ttl", ",ttl").replaceAll(" time", ",time");
        ClipData clip = ClipData.newPlainText(activity.getString(R.string.ping_result) + " " + result.host, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
