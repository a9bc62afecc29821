/*
 * Runs one ping per timer tick for the host typed in MainActivity and folds the reply into running
 * statistics. run works on the timer's thread: it saves the previous host's result when the host
 * changed, calls runPing and colours the reply by its time. It then adds counts, sums, averages
 * and packet totals to the activity's pingCache map. Finally it posts show to the UI thread, which
 * appends the reply's first line to headerText, renders the averages and packet line under it,
 * updates the notification and stops pinging once pingFailed is set. pingCache and headerText live
 * on the activity, so each tick builds on the last.
 */
package app.ping.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;


import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.ping.NotificationHelper;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import config.AppConfig;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TimerTask;

import status.PingStatusHolder;

public final class PingTask extends TimerTask {
    public final MainActivity activity;

    public PingTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        MainActivity a = this.activity;
        SpannableString sp;
        if(!a.currentHost.isEmpty())
        {
            // The old result is saved only when a host was being pinged, the input now names
            // another host, and the model already has a host.
            if(!a.currentHost.equals(a.hostInput.getText().toString()) && a.pingModel.host != null)
            {
                a.savePingResult();
            }
        }
        String str = a.runPing(activity.hostInput.getText().toString());

        try
        {
            if (str != null && !str.isEmpty()) {
                SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(str);
                if (str.contains("time=")) {
                    // For "time=12.3 ms" this takes "12.3", from after "time=" up to one before
                    // "ms".
                    String timeText = str.substring(str.indexOf("time=") + 5, str.indexOf("ms", str.indexOf("time=")) - 1);
                    // The span runs from the first character after "time=" to one short of the
                    // string's end, in the colour PingStatusHolder gives for the parsed time.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(a, PingStatusHolder.fromTime(Double.parseDouble(timeText)).colorRes)), str.indexOf("time=") + 5, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // A reply without "time=" is coloured as an error over all but its last
                    // character.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(a, R.color.error)), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sp = SpannableString.valueOf(spannableStringBuilder);
            } else {
                sp = new SpannableString("");
            }

        }
        catch (Exception e)
        {
            AppConfig.logError("getSpannablePingResult", e);
            // A failed parse, such as a NumberFormatException from the time text, leaves the reply
            // shown uncoloured.
            sp = new SpannableString(str);
        }
        // From here on str is the plain text of sp, which is "" when runPing returned null or an
        // empty string.
        str = sp.toString();
        HashMap<String, Float> hashMap = a.pingCache;

        // Accumulate running statistics parsed from the ping output
        try
        {
            // All counters are created together on the first tick; the map lives on the activity,
            // so later ticks keep adding to the same totals.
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
            // Greater than zero, so a string that starts with "time=" is not counted as a
            // successful reply.
            if (str.indexOf("time=") > 0) {
                hashMap.put("successCount", hashMap.get("successCount") + 1.0f);
                int pos = str.indexOf("time=");
                String timeText = str.substring(pos + 5, str.indexOf(" ms", pos)).trim();
                time = Float.parseFloat(timeText);
                pos = str.indexOf("ttl=");
                // For "ttl=57 time=12.3 ms" this gives 57, and the time parse above gives 12.3.
                String ttlText = str.substring(pos + 4, str.indexOf(" time=", pos)).trim();
                ttl = Float.parseFloat(ttlText);
            }
            hashMap.put("time", hashMap.get("time") + time);
            hashMap.put("ttl", hashMap.get("ttl") + ttl);
            // Failed replies add nothing to the sums and are left out of successCount, so averages
            // cover successes only: times 10 and 20 with one timeout give avg_time 30 / 2 = 15.
            if (hashMap.get("successCount") > 0.0f) {

                hashMap.put("avg_time", hashMap.get("time") / hashMap.get("successCount"));
                hashMap.put("avg_ttl", hashMap.get("ttl") / hashMap.get("successCount"));

            }
            if (str.contains("packets")) {

                // For a summary like "--\n3 packets transmitted, 2 received" this adds 3 sent and
                // 2 received, and lost becomes the running difference, 1.
                hashMap.put("sent_packets", hashMap.get("sent_packets") + Integer.parseInt(str.substring(str.indexOf("--\n") + 3, str.indexOf("packets") - 1)));
                hashMap.put("received_packets", hashMap.get("received_packets") + Integer.parseInt(str.substring(str.indexOf("transmitted, ") + 13, str.indexOf("received") - 1)));
                hashMap.put("lost_packets", hashMap.get("sent_packets") - hashMap.get("received_packets"));

            }
        }
        catch (Exception e)
        {
            // Any parse failure ends the update early; totalCount and any counters updated before
            // the failure keep their new values.
            AppConfig.logError("NullPointer caught", e);
        }
        final SpannableString shown = sp;
        // Views may only be touched on the UI thread; sp is copied to a final local so the lambda
        // can capture it.
        a.runOnUiThread(() -> show(shown));
    }

    /**
     * On the UI thread: shows the reply under the header with the averages and packet counts, and
     * the latest time in the notification.
     */
    public final void show(SpannableString outputSpan) {
        // Prints at most two decimals and drops trailing zeros: 75.0 becomes "75" and 15.5 stays
        // "15.5".
        DecimalFormat df = new DecimalFormat("#.##");
        // Retrieve metrics from the map if they exist
        Float avgTtlF = this.activity.pingCache.containsKey("avg_ttl") ? (Float) this.activity.pingCache.get("avg_ttl") : null;
        Float avgTimeF = this.activity.pingCache.containsKey("avg_time") ? (Float) this.activity.pingCache.get("avg_time") : null;
        Float sentPacketsF = this.activity.pingCache.containsKey("sent_packets") ? (Float) this.activity.pingCache.get("sent_packets") : null;
        Float receivedPacketsF = this.activity.pingCache.containsKey("received_packets") ? (Float) this.activity.pingCache.get("received_packets") : null;
        Float lostPacketsF = this.activity.pingCache.containsKey("lost_packets") ? (Float) this.activity.pingCache.get("lost_packets") : null;
        Float totalCountF = this.activity.pingCache.containsKey("totalCount") ? (Float) this.activity.pingCache.get("totalCount") : null;
        Float successCountF = this.activity.pingCache.containsKey("successCount") ? (Float) this.activity.pingCache.get("successCount") : null;

        // Ping success information aggregated
        String pingStatistics = null;
        if (totalCountF != null && successCountF != null) {
            // Success rate from the tick counts: 3 successes in 4 ticks print "75 % success ping".
            pingStatistics = this.activity.getString(R.string.ping_statistics_for_8, df.format(totalCountF)) +
                    " (" + df.format(successCountF / totalCountF * 100) + " % success ping)";
        }

        // Packet metrics
        String propertyNotificationPackets = "";
        // Skipped while no summary has been parsed, which keeps the divisions off a zero sent
        // count; 10 sent and 9 received give 90 % success, 1 lost and 10 % loss.
        if (sentPacketsF != null && sentPacketsF != 0 && receivedPacketsF != null && lostPacketsF != null) {
            String sentPackets = df.format(sentPacketsF);
            String receivedPackets = df.format(receivedPacketsF);
            String percentagePackets = df.format(receivedPacketsF / sentPacketsF * 100);
            String lostPackets = df.format(lostPacketsF);
            String lossPercentagePackets = df.format(lostPacketsF / sentPacketsF * 100);
            propertyNotificationPackets = "\nPackets: Sent = " + sentPackets +
                    ", Received = " + receivedPackets + " ("
                    + percentagePackets + " % success), Lost = " + lostPackets
                    + " (" + lossPercentagePackets + " % loss)";
        }

        // Append the first line of the output to the header
        SpannableStringBuilder headerBuilder = SpannableStringBuilder.valueOf(this.activity.headerText);
        // Appends the reply's first line with its newline; with no newline indexOf gives -1, the
        // end becomes 0 and nothing is added. headerText thus grows by one line per tick.
        headerBuilder.append(outputSpan.subSequence(0, outputSpan.toString().indexOf("\n") + 1));
        this.activity.headerText = SpannableString.valueOf(headerBuilder);
        this.activity.outputText = SpannableString.valueOf(headerBuilder);

        if (avgTimeF != null && (avgTtlF != null)) {
            // Colour the average time by its rating
            PingStatusHolder classification = PingStatusHolder.fromTime(avgTimeF);
            SpannableStringBuilder avgTimeSSB = new SpannableStringBuilder(df.format(avgTimeF) + " ms");
            avgTimeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, classification.colorRes)), 0, avgTimeSSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder outputBuilder = SpannableStringBuilder.valueOf(SpannableString.valueOf("\nAvg ttl = " + df.format(avgTtlF) + "\nAvg time = "));
            outputBuilder.append(avgTimeSSB).append(pingStatistics == null ? "" : "\n" + pingStatistics).append(propertyNotificationPackets);
            SpannableString propertyOutput = SpannableString.valueOf(outputBuilder);

            // The statistics block is kept as plain text in pendingLine, while hostLabel shows the
            // coloured header plus the block.
            this.activity.pendingLine = propertyOutput.toString();
            this.activity.hostLabel.setText(SpannableStringBuilder.valueOf(this.activity.headerText).append(propertyOutput));

            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                if (this.activity.prefs.getBoolean("is_notification_enabled", false)) {
                    String text = this.activity.hostLabel.getText().toString();

                    // lastIndexOf picks the newest reply, since the header holds every earlier
                    // one.
                    int startIndex = text.lastIndexOf("time=");
                    // The time after "time=" up to its unit: "time=23.4 ms\n" yields "23.4 ms".
                    int endIndex = startIndex == -1 ? -1 : text.indexOf(" ms", startIndex);
                    if (startIndex != -1 && endIndex != -1) {
                        String latestTime = text.substring(startIndex + 5, endIndex + 3);
                        // Show the latest ping time in the notification
                        NotificationHelper helper = this.activity.notificationHelper;
                        helper.builder.setContentText("Latest Ping: ".concat(latestTime));
                        // Permission is checked again for the helper's own activity; notifying
                        // with the fixed id 1 replaces the earlier notification instead of adding
                        // another.
                        if (ContextCompat.checkSelfPermission(helper.activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            NotificationManagerCompat.from(helper.activity).notify(1, helper.builder.build());
                        }
                    }
                }
            }
        } else {
            this.activity.hostLabel.setText(this.activity.headerText);
        }

        // Checked after the display update, so the last reply is still shown before pinging stops.
        if (this.activity.pingFailed) {
            this.activity.stopPinging();
            this.activity.updatePauseButton(true);
        }

        try {
            // Posting to outputScroll runs the scroll after the current UI work, once the new text
            // is in place; a failure here is only logged.
            this.activity.outputScroll.post(new DeferredTaskRunnable(this.activity, 1));
        } catch (Exception e) {
            AppConfig.logError("fullScroll", e);
        }
    }
}
