package app.ping.listeners;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.task.DispatchTask;

import androidx.core.content.ContextCompat;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.TimerTask;

import status.PingStatusHolder;

/**
 * Runs on the Timer's thread; the built span reaches the UI thread only at the end, through
 * runOnUiThread.
 */
public final class PingTask extends TimerTask {
    public final MainActivity activity;

    public PingTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        MainActivity mya = this.activity;
        SpannableString sp;
        // The previous host's result is saved only when the host field differs from currentHost
        // and the model has a host.
        if(!mya.currentHost.isEmpty())
        {
            if(!mya.currentHost.equals(mya.hostInput.getText().toString()) && mya.pingModel.host != null)
            {
                mya.savePingResult();
            }
        }
        String str = mya.runPing(activity.hostInput.getText().toString());

        try
        {
            if (str != null && !str.isEmpty()) {
                SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(str);
                if (str.contains("time=")) {
                    // For "time=12.3 ms" this takes "12.3", from after "time=" up to one before
                    // "ms". 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    String str2 = str.substring(str.indexOf("time=") + 5, str.indexOf("ms") - 1);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mya, PingStatusHolder.fromTime(Double.parseDouble(str2)).colorRes)), str.indexOf("time=") + 5, str.length() - 1, 33);
                } else {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mya, R.color.error)), 0, str.length() - 1, 33);
                }
                sp = SpannableString.valueOf(spannableStringBuilder);
            } else {
                sp = new SpannableString("");
            }

        }
        catch (Exception e)
        {
            AppConfig.logError("getSpannablePingResult", e);
            // On a parse failure the raw text is shown uncoloured.
            sp = new SpannableString(str);
        }
        str = sp.toString();
        HashMap<String, Float> hashMap = mya.pingStats;

        // Accumulate running statistics parsed from the ping output
        try
        {
            // Counters are created once, keyed on "time"; all values are floats.
            if(!hashMap.containsKey("time")) {
                hashMap.put("time", 0.0f);
                hashMap.put("ttl", 0.0f);
                hashMap.put("totalCount", 0.0f);
                hashMap.put("successCount", 0.0f);
                hashMap.put("avg_ttl", 0.0f);
                hashMap.put("avg_time", 0.0f);
                hashMap.put("sent_packets", 0.0f);
                hashMap.put("received_packets", 0.0f);
                hashMap.put("lost_packets", 0.0f);
            }
            hashMap.put("totalCount", hashMap.get("totalCount") + 1.0f);
            float time = 0.0f;
            float ttl = 0.0f;
            if (str.indexOf("time=") > 0) {
                hashMap.put("successCount", hashMap.get("successCount") + 1.0f);
                int pos = str.indexOf("time=");
                String str2 = str.substring(pos + 5, str.indexOf(" ms", pos)).trim();
                time = Float.parseFloat(str2);
                pos = str.indexOf("ttl=");
                String str3 = str.substring(pos + 4, str.indexOf(" time=", pos)).trim();
                ttl = Float.parseFloat(str3);
            }
            // Failed lines still raise totalCount but add zero to the sums, and averages divide by
            // successCount only, so times 10 and 20 give avg_time 15.
            hashMap.put("time", hashMap.get("time") + time);
            hashMap.put("ttl", hashMap.get("ttl") + ttl);
            if (hashMap.get("successCount") > 0.0f) {

                hashMap.put("avg_time", hashMap.get("time") / hashMap.get("successCount"));
                hashMap.put("avg_ttl", hashMap.get("ttl") / hashMap.get("successCount"));

            }
            if (str.contains("packets")) {

                // From "--\n3 packets transmitted, 2 received" this adds 3 sent and 2 received;
                // lost is then the running difference, 1.
                hashMap.put("sent_packets", hashMap.get("sent_packets") + Integer.parseInt(str.substring(str.indexOf("--\n") + 3, str.indexOf("packets") - 1)));
                hashMap.put("received_packets", hashMap.get("received_packets") + Integer.parseInt(str.substring(str.indexOf("transmitted, ") + 13, str.indexOf("received") - 1)));
                hashMap.put("lost_packets", hashMap.get("sent_packets") - hashMap.get("received_packets"));

            }
        }
        catch (Exception e)
        {
            // A parse failure skips the remaining updates for this line but keeps the puts already
            // made.
            AppConfig.logError("NullPointer caught", e);
        }
        mya.runOnUiThread(new DispatchTask(this, 7, sp));
    }
}
