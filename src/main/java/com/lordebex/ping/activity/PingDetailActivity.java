/*
 * Shows one saved ping run passed in the "ping_model" extra. Each reply line's round-trip time is
 * coloured by PingStatusHolder.fromTime, and those times are averaged into a summary. The summary
 * also shows the last TTL read, an ok or fail status and the run's date. A long press on the
 * output is handled by PingLongClickListener with the same model. The share menu item writes the
 * displayed text as a comma-separated file in a public Documents subfolder and offers it through a
 * FileProvider URI and a chooser.
 */
package com.lordebex.ping.activity;

import model.PingModel;

import config.AppConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lordebex.ping.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.ping.listeners.ToolbarActivity;
import app.ping.listeners.PingLongClickListener;

import status.PingStatusHolder;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class PingDetailActivity extends ToolbarActivity {

    public TextView pingResultView;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_ping_result;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pingResultView = findViewById(R.id.ping_result_view);
        TextView tv_datetime = findViewById(R.id.tv_datetime);
        TextView tv_rtt = findViewById(R.id.tv_rtt);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_ttl = findViewById(R.id.tv_ttl);

        // Without extras or a "ping_model" entry nothing is filled in, and the views keep their
        // layout text.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("ping_model")) {
                PingModel model = (PingModel) extras.get("ping_model");
                String result = model.pingResult;
                SpannableString spannableResult;
                // Average round-trip time, TTL and status come from the reply lines.
                double timeSum = 0;
                int replies = 0;
                String ttl = "-";
                try {
                    if (result == null || result.isEmpty()) {
                        spannableResult = new SpannableString("");
                    } else {
                        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
                        // Each piece gets its "\n" back, so the output always ends with a newline.
                        // For example, "a\nb" becomes "a\nb\n".
                        for (String line : result.split("\n")) {
                            SpannableStringBuilder lineBuilder = SpannableStringBuilder.valueOf(line + "\n");
                            // Only non-blank lines get their round-trip time coloured
                            boolean blank = true;
                            // Steps by code point so a surrogate pair is tested as one character.
                            for (int i = 0; i < line.length(); ) {
                                int codePoint = line.codePointAt(i);
                                if (!Character.isWhitespace(codePoint)) {
                                    blank = false;
                                    break;
                                }
                                i += Character.charCount(codePoint);
                            }
                            if (!blank) {
                                if (line.contains("time=")) {
                                    // The number starts after "time=" and ends one character
                                    // before the "ms" after it. For example, "icmp_seq=1 ttl=57
                                    // time=12.3 ms" gives "12.3". The span then colours "12.3 ms"
                                    // through the end of the line.
                                    double time = Double.parseDouble(line.substring(line.indexOf("time=") + 5,
                                            line.indexOf("ms", line.indexOf("time=")) - 1));
                                    timeSum += time;
                                    replies++;
                                    // Only "time=" lines are read for TTL, and each one overwrites
                                    // the last. For "ttl=57 time=12.3 ms" the text between "ttl="
                                    // and the next space is "57".
                                    if (line.contains("ttl=")) {
                                        ttl = line.substring(line.indexOf("ttl=") + 4, line.indexOf(" ", line.indexOf("ttl=")));
                                    }
                                    PingStatusHolder status = PingStatusHolder.fromTime(time);
                                    // The span starts at the first digit and ends at the line's
                                    // end, so the re-added newline is never coloured.
                                    lineBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, status.colorRes)),
                                            line.indexOf("time=") + 5, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (line.contains("time = ")) {
                                    // The offset 7 skips the seven characters of "time = ". For
                                    // example, "time = 8.0 ms" yields "8.0".
                                    double time = Double.parseDouble(line.substring(line.indexOf("time =") + 7,
                                            line.indexOf("ms", line.indexOf("time =")) - 1));
                                    timeSum += time;
                                    replies++;
                                    PingStatusHolder status = PingStatusHolder.fromTime(time);
                                    lineBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, status.colorRes)),
                                            line.indexOf("time =") + 7, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            builder.append(lineBuilder);
                        }
                        spannableResult = SpannableString.valueOf(builder);
                    }
                } catch (Exception e) {
                    AppConfig.logError("getSpannablePingResult", e);
                    spannableResult = new SpannableString(result);
                }
                pingResultView.setText(spannableResult);
                // Locale.US keeps a dot as the decimal separator. For example, replies of 10.0 and
                // 14.0 give 24.0 / 2, shown as "12.00 ms".
                tv_rtt.setText(this.getString(R.string.avg_rtt) + (replies == 0 ? "-" : String.format(Locale.US, "%.2f ms", timeSum / replies)));
                tv_ttl.setText(this.getString(R.string.ttl) + ttl);
                // One parsed reply line is enough for the ok status.
                if (replies > 0)
                    tv_status.setText(R.string.status_ok);
                else
                    tv_status.setText(R.string.status_fail);
                tv_datetime.setText(getString(R.string.date_summary) + DateFormat.format("dd-MM-yyyy HH:mm", model.timestamp).toString());
                // The listener is given the model itself, not the coloured text.
                pingResultView.setOnLongClickListener(new PingLongClickListener(PingDetailActivity.this, model));
            }
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_result, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            String str;
            /*
             * Row ==> [icmp_seq, ttl, time]
             */

            String fileName = getString(R.string.app_name) +
                    System.currentTimeMillis() + ".csv";
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS), this.getString(R.string.ping));

            // The source is the displayed text, so the re-added newlines carry into the file.
            str = pingResultView.getText().toString();


            // These patterns have no regex metacharacters, so each call is a literal replace. For
            // example, "from x: icmp_seq=1 ttl=57 time=12.3 ms" becomes "from
            // x:,icmp_seq=1,ttl=57,time=12.3 ms".
            str = str.replaceAll(" icmp_seq", ",icmp_seq");
            str = str.replaceAll(" ttl", ",ttl");
            str = str.replaceAll(" time", ",time");
            File file;
            FileWriter writer = null;

            if (!dir.getParentFile().exists())
                dir.getParentFile().mkdirs();

            // A failure here is only logged. The write below still runs and throws its own
            // IOException if the folder is absent.
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                    dir.createNewFile();
                } catch (IOException e) {
                    AppConfig.logError("createFile:noFile", e);
                }
            }
            try {
                // The millisecond timestamp in the name gives each share its own file.
                file = new File(dir, fileName);
                writer = new FileWriter(file);
                BufferedWriter out = new BufferedWriter(writer);
                out.write(str);
                // Closing the BufferedWriter flushes it and closes the underlying FileWriter, so
                // the file is complete before it is shared.
                out.close();
                // Reached only when the write succeeds, so no chooser opens after an error.
                shareCsv(file);
            } catch (IOException e) {
                AppConfig.logError("createFile:writer", e);
                try {
                    // A failed write leaves the file open: close it here.
                    if (writer != null) writer.close();
                } catch (IOException closeError) {
                    // The write's error is logged above.
                }
            }
        }

        // Every item, share included, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the given file to other apps. The chooser opens only if a Documents subfolder
     * literally named "ping" exists; otherwise the call does nothing.
     */
    public final void shareCsv(File file) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), "ping");
        if (dir.exists()) {
            shareIntent.setType("text/csv");
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.lordebex.ping.provider", file);
            // The localized result title goes into a "displayName" query parameter on the content
            // URI.
            uri = uri.buildUpon().appendQueryParameter("displayName",
                    this.getString(R.string.ping_result)).build();
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getString(R.string.csv_share_subject));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getString(R.string.csv_share_text));
            startActivity(Intent.createChooser(shareIntent, this.getString(R.string.open_with)));
        }
    }

}
