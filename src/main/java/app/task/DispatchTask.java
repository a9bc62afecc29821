package app.task;

import app.config.AppConfig;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ping.listeners.DeferredTaskRunnable;
import app.ping.listeners.PingTask;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.hr;
import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import status.PingStatusHolder;

import web.PageClient;

import java.text.DecimalFormat;

/**
 * Runs one of several actions chosen by kind. target and arg are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException only when run. Kind 6 loads a page into
 * the network part's web view, kind 7 shows a ping reply and the statistics.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                MainActivity self = (MainActivity) target;
                String des = (String) arg;
                self.webView = (WebView) self.findViewById(R.id.web_view);
                // A colour of 0 is fully transparent.
                self.webView.setBackgroundColor(0);
                WebViewClient webViewClient = new PageClient(self);
                self.webView.setWebViewClient(webViewClient);
                WebSettings webSettings = self.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                self.webView.loadUrl(des);
                break;


            case 7:
                PingTask pingTask;
                pingTask = (PingTask) target;
                SpannableString outputSpan = (SpannableString) arg;

                // Formats with at most two decimals and drops trailing zeros: 3.456 gives "3.46"
                // and 4.0 gives "4".
                DecimalFormat df = new DecimalFormat("#.##");
                // Retrieve metrics from the map if they exist
                Float avgTtlF = pingTask.activity.pingStats.containsKey("avg_ttl") ? (Float) pingTask.activity.pingStats.get("avg_ttl") : null;
                // Every stored value must be a Float. A missing key yields null, and the section
                // that needs it is skipped.
                Float avgTimeF = pingTask.activity.pingStats.containsKey("avg_time") ? (Float) pingTask.activity.pingStats.get("avg_time") : null;
                Float sentPacketsF = pingTask.activity.pingStats.containsKey("sent_packets") ? (Float) pingTask.activity.pingStats.get("sent_packets") : null;
                Float receivedPacketsF = pingTask.activity.pingStats.containsKey("received_packets") ? (Float) pingTask.activity.pingStats.get("received_packets") : null;
                Float lostPacketsF = pingTask.activity.pingStats.containsKey("lost_packets") ? (Float) pingTask.activity.pingStats.get("lost_packets") : null;
                Float totalCountF = pingTask.activity.pingStats.containsKey("totalCount") ? (Float) pingTask.activity.pingStats.get("totalCount") : null;
                Float successCountF = pingTask.activity.pingStats.containsKey("successCount") ? (Float) pingTask.activity.pingStats.get("successCount") : null;

                // Ping success information aggregated
                String pingStatistics = null;
                if (totalCountF != null && successCountF != null) {
                    // For example, totalCount 8 and successCount 6 give "(75 % success ping)".
                    pingStatistics = pingTask.activity.getString(R.string.ping_statistics_for_8, df.format(totalCountF)) +
                            " (" + df.format(successCountF / totalCountF * 100) + " % success ping)";
                }

                // Packet metrics
                String propertyNotificationPackets = "";
                // sentPackets must be non-zero because both percentages divide by it. For example,
                // sent 4, received 3 and lost 1 give "75 % success" and "25 % loss".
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
                SpannableStringBuilder headerBuilder = SpannableStringBuilder.valueOf(pingTask.activity.headerText);
                // Appends up to and including the first newline. If there is no newline, indexOf
                // returns -1 and subSequence(0, 0) appends nothing.
                headerBuilder.append(outputSpan.subSequence(0, outputSpan.toString().indexOf("\n") + 1));
                pingTask.activity.headerText = SpannableString.valueOf(headerBuilder);
                // At this point outputText holds only the header.
                pingTask.activity.outputText = SpannableString.valueOf(headerBuilder);

                // Both averages are required. Without them the label shows only the header.
                if (avgTimeF != null && (avgTtlF != null)) {
                    // Colour the average time by its rating
                    PingStatusHolder classification = PingStatusHolder.fromTime(avgTimeF);
                    SpannableStringBuilder avgTimeSSB = new SpannableStringBuilder(df.format(avgTimeF) + " ms");
                    // The colour span covers the whole text, for example "23.4 ms".
                    avgTimeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pingTask.activity, classification.colorRes)), 0, avgTimeSSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder outputBuilder = SpannableStringBuilder.valueOf(SpannableString.valueOf("\nAvg ttl = " + df.format(avgTtlF) + "\nAvg time = "));
                    outputBuilder.append(avgTimeSSB).append("\n" + pingStatistics).append(propertyNotificationPackets);
                    SpannableString propertyOutput = SpannableString.valueOf(outputBuilder);

                    pingTask.activity.pendingLine = propertyOutput.toString(); // Update pending line
                    pingTask.activity.hostLabel.setText(SpannableStringBuilder.valueOf(pingTask.activity.headerText).append(propertyOutput));

                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (ContextCompat.checkSelfPermission(pingTask.activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        if (pingTask.activity.prefs.getBoolean("is_notification_enabled", false)) {
                            String text = pingTask.activity.hostLabel.getText().toString();

                            int startIndex = text.lastIndexOf("time=");
                            // substring(startIndex + 5, startIndex + 12) takes the 7 characters
                            // after "time=". For example, "time=23.4 ms\n" yields "23.4 ms". The
                            // length check keeps the end index in range.
                            if (startIndex != -1 && text.length() > startIndex + 12) {
                                String desiredText = pingTask.activity.hostLabel.getText().toString().substring(startIndex + 5, startIndex + 12);
                                // Show the latest ping time in the notification
                                hr helper = pingTask.activity.notificationHelper;
                                helper.builder.setContentText("Latest Ping: ".concat(desiredText));
                                if (ContextCompat.checkSelfPermission(helper.activity, "android.permission.POST_NOTIFICATIONS") == 0) {
                                    NotificationManagerCompat.from(helper.activity).notify(1, helper.builder.build());
                                }
                            }
                        }
                    }
                } else {
                    pingTask.activity.hostLabel.setText(pingTask.activity.headerText);
                }

                // A failed ping stops pinging and updates the pause button.
                if (pingTask.activity.pingFailed) {
                    pingTask.activity.stopPinging();
                    pingTask.activity.updatePauseButton(true);
                }

                try {
                    // Posting makes the scroll run later on the UI thread, after this update.
                    // Failures are only logged.
                    pingTask.activity.outputScroll.post(new DeferredTaskRunnable(pingTask.activity, 1));
                } catch (Exception e) {
                    AppConfig.logError("fullScroll", e);
                }

                break;
        }
    }

}
