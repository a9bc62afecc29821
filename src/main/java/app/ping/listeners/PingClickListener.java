/*
 * One click handler shared by the main screen's controls. The action fixed at construction decides
 * what a click does: start or stop repeated pinging, run a traceroute, export the log as a CSV
 * file and share it, clear pings, reset the success count, open feedback or the store page,
 * connect or disconnect telnet, or send a telnet line. Each branch reads and updates
 * MainActivity's views and fields directly. It starts work on the PingViewModel's coroutine scope,
 * a Timer or a BackgroundJob. Any throwable, checked ones included, leaves onClick unwrapped
 * through sneakyThrow.
 */
package app.ping.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelKt;

import app.background.BackgroundJob;
import config.AppConfig;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import model.MessageSerializers;
import app.ping.ClearPingsTransaction;
import kotlinx.coroutines.CoroutineStart;
import app.ping.SendTelnetLineLambda;
import app.ping.PingViewModel;
import app.ping.DisconnectTelnetLambda;
import app.ping.LookupHostLambda;
import app.ping.ResetSuccessCountTransaction;
import app.ping.ConnectTelnetLambda;
import app.ping.ErrorHandler;
import app.session.LoadSuccess;
import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;

public final class PingClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 select the explicit cases; any other value, negative included, sends the
     * telnet line typed in logInput.
     */
    public final int action;
    public final MainActivity activity;

    public PingClickListener(final MainActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The try exists only to rethrow. Checked IOExceptions from closing the CSV writer reach
        // the final catch and leave unwrapped.
        try {
            switch (action) {
                case 0: {
                    final MainActivity mainActivity = this.activity;
                    // A click on a running ping stops it. stopPinging runs first, then currentHost
                    // is blanked before savePingResult, and the pause button gets true.
                    if (mainActivity.pingRunning) {
                        mainActivity.stopPinging();
                        mainActivity.currentHost = "";
                        mainActivity.savePingResult();
                        mainActivity.updatePauseButton(true);
                    } else if (mainActivity.readPingInterval() <= 0) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.error_invalid_ping_interval), Toast.LENGTH_SHORT).show();
                    } else if (mainActivity.hostInput.getText().toString().isEmpty()) {
                        mainActivity.hostInput.setError("This field cannot be empty.");
                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putString("SCREEN", "Main");
                        bundle.putString("ACTION", "Ping");
                        bundle.putString("ADDRESS", mainActivity.hostInput.getText().toString());
                        mainActivity.analytics.logEvent("PING", bundle);
                        // Results of the previous run are cleared so the new run starts from an
                        // empty cache, label and header.
                        mainActivity.pingCache.clear();
                        mainActivity.hostLabel.setText("");
                        mainActivity.headerText = new SpannableString("");
                        // A fresh Timer for each run. The task first fires after 1000 ms and then
                        // every readPingInterval() ms, a value read again here rather than reused
                        // from the check above.
                        mainActivity.pingTimer = new Timer();
                        final PingTask task = new PingTask(mainActivity);
                        // Set before the first firing, so the next click on this control takes the
                        // stop branch.
                        mainActivity.pingRunning = true;
                        mainActivity.pingTimer.schedule(task, 1000L, mainActivity.readPingInterval());
                        ((Button) view).setText(R.string.stop);
                        mainActivity.updatePauseButton(false);
                        mainActivity.stopButton.setEnabled(false);
                        final String text = mainActivity.hostInput.getText().toString();
                        final PingViewModel pingViewModel = mainActivity.pingViewModel;
                        // The host lookup is launched on the view model's scope and not awaited;
                        // saveHost runs straight after.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(pingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LookupHostLambda(pingViewModel, text));
                        mainActivity.saveHost(text);
                    }
                    return;
                }
                case 1: {
                    final MainActivity mainActivity = this.activity;
                    if (mainActivity.hostInput.getText().toString().isEmpty()) {
                        mainActivity.hostInput.setError("This field cannot be empty.");
                    } else {
                        final Bundle bundle = new Bundle();
                        bundle.putString("SCREEN", "Main");
                        bundle.putString("ACTION", "Traceroute");
                        bundle.putString("ADDRESS", mainActivity.hostInput.getText().toString());
                        // The event is named "Traceroute" rather than "PING", with the same SCREEN
                        // and ADDRESS keys.
                        mainActivity.analytics.logEvent("Traceroute", bundle);
                        final String host = mainActivity.hostInput.getText().toString();
                        mainActivity.saveHost(host);
                        mainActivity.hostLabel.setText("Running traceroute on " + host + " ...");
                        // Options are hidden and both buttons are disabled before the background
                        // job starts.
                        mainActivity.extraLayout.setVisibility(View.GONE);
                        mainActivity.startButton.setEnabled(false);
                        mainActivity.stopButton.setEnabled(false);
                        // The traceroute itself runs in BackgroundJob. This branch re-enables
                        // neither button, and the lookup below is launched without waiting for the
                        // job.
                        new BackgroundJob(mainActivity).execute(host);
                        final PingViewModel pingViewModel = mainActivity.pingViewModel;
                        BuildersKt.launch(ViewModelKt.getViewModelScope(pingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LookupHostLambda(pingViewModel, host));
                    }
                    return;
                }
                case 2: {
                    final MainActivity mainActivity = this.activity;
                    // The current time in milliseconds goes into the file name, so repeated
                    // exports get distinct files.
                    final String fileName = mainActivity.getString(R.string.csv_file_name, String.valueOf(System.currentTimeMillis()));
                    // Turns the spaces before icmp_seq, ttl and time into commas. For example, "64
                    // bytes from h: icmp_seq=1 ttl=57 time=9 ms" becomes "64 bytes from
                    // h:,icmp_seq=1,ttl=57,time=9 ms".
                    final String data = mainActivity.hostLabel.getText().toString().replaceAll(" icmp_seq", ",icmp_seq")
                            .replaceAll(" ttl", ",ttl").replaceAll(" time", ",time");
                    File file = null;
                    FileWriter out = null;
                    try {
                        try {
                            // Files go under a ping folder in the public Documents directory. If
                            // the folder cannot be made, the FileWriter below throws IOException
                            // and the catch handles it.
                            final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ping");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            file = new File(dir, fileName);
                            out = new FileWriter(file);
                            final BufferedWriter bufferedWriter = new BufferedWriter(out);
                            bufferedWriter.write(data);
                            out.flush();
                            // Closing the BufferedWriter pushes its buffered text into out and
                            // closes out as well.
                            bufferedWriter.close();
                        }
                        catch (IOException ex) {
                            // An IOException is recorded and told; a file not written whole is not shared.
                            AppConfig.recordException("createCSVFileException", ex);
                            file = null;
                            Toast.makeText(mainActivity, R.string.generic_error, Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Throwable ex) {
                        // Any other throwable still closes the writer before it propagates.
                        if (out != null) {
                            out.close();
                        }
                        throw ex;
                    }
                    // On the normal and IOException paths the writer is closed here; closing a
                    // writer that the BufferedWriter already closed has no effect.
                    if (out != null) {
                        out.close();
                    }

                    if (file != null) {
                        // The authority is the package name plus .provider. It must match a
                        // FileProvider declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
                        final Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getApplicationContext().getPackageName() + ".provider", file);
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/csv");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // So the chosen app can read the file through the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getText(R.string.send_to)));
                    }
                    return;
                }
                case 3: {
                    final MainActivity mainActivity = this.activity;
                    final PingViewModel pingViewModel = mainActivity.pingViewModel;
                    final CoroutineScope scope = ViewModelKt.getViewModelScope(pingViewModel);
                    final ClearPingsTransaction transaction = new ClearPingsTransaction(pingViewModel);
                    // Runs on the view model's scope with its scope field as the context. The rate
                    // dialog is dismissed at once, without waiting for the clear to finish.
                    BuildersKt.launch(scope, pingViewModel.scope, CoroutineStart.DEFAULT, transaction);
                    mainActivity.rateDialog.dismiss();
                    return;
                }
                // Actions 4, 6 and 7 all open feedback. Actions 8 and 9 both open the store page.
                case 4: {
                    this.activity.openFeedback();
                    return;
                }
                case 5: {
                    final PingViewModel pingViewModel = this.activity.pingViewModel;
                    final CoroutineScope scope = ViewModelKt.getViewModelScope(pingViewModel);
                    final ResetSuccessCountTransaction transaction = new ResetSuccessCountTransaction(pingViewModel);
                    // Same launch as action 3 but with the reset transaction, and no dialog is
                    // dismissed.
                    BuildersKt.launch(scope, pingViewModel.scope, CoroutineStart.DEFAULT, transaction);
                    return;
                }
                case 6: {
                    this.activity.openFeedback();
                    return;
                }
                case 7: {
                    this.activity.openFeedback();
                    return;
                }
                case 8: {
                    this.activity.openStorePage();
                    return;
                }
                case 9: {
                    this.activity.openStorePage();
                    return;
                }
                case 10: {
                    final MainActivity mainActivity = this.activity;
                    final Object state = mainActivity.pingViewModel.telnetState.getValue();
                    // Only a connected state (LoadSuccess) refreshes.
                    // Anything else goes through validation.
                    if (state instanceof LoadSuccess) {
                        final PingViewModel pingViewModel = mainActivity.pingViewModel;
                        final CoroutineScope scope = ViewModelKt.getViewModelScope(pingViewModel);
                        // Disconnect launches with an ErrorHandler as its context, unlike the
                        // connect below, which uses EmptyCoroutineContext.
                        BuildersKt.launch(scope, new ErrorHandler(CoroutineExceptionHandler.Key, 1), CoroutineStart.DEFAULT, new DisconnectTelnetLambda(pingViewModel));
                    } else {
                        String message;
                        try {
                            final String address = mainActivity.addressInput.getText().toString();
                            final String port = mainActivity.portInput.getText().toString();
                            // Checks that the address and port are not blank and that the port is positive.
                            validation:
                            {
                                final int length = address.length();
                                for (int i = 0; i < length; ) {
                                    final int codePoint = address.codePointAt(i);
                                    if (!Character.isWhitespace(codePoint)) {
                                        final int portLength = port.length();
                                        for (int j = 0; j < portLength; ) {
                                            final int portCodePoint = port.codePointAt(j);
                                            if (!Character.isWhitespace(portCodePoint)) {
                                                // Worked cases: a blank address gives
                                                // no_host_entered, and address "h" with a blank port
                                                // gives no_port_entered. Port "0" gives
                                                // error_invalid_port, while port "23" leaves message
                                                // null. Port "abc" or " 23" makes parseInt throw,
                                                // which the catch turns into generic_error.
                                                if (Integer.parseInt(port) < 1) {
                                                    message = mainActivity.getString(R.string.error_invalid_port);
                                                } else {
                                                    message = null;
                                                }
                                                break validation;
                                            }
                                            j += Character.charCount(portCodePoint);
                                        }
                                        message = mainActivity.getString(R.string.no_port_entered);
                                        break validation;
                                    }
                                    i += Character.charCount(codePoint);
                                }
                                message = mainActivity.getString(R.string.no_host_entered);
                            }
                        }
                        catch (Exception ex) {
                            // Any exception during validation, not only a bad number, is recorded
                            // under this key and shown as generic_error.
                            AppConfig.recordException("telnetConnectValidation", ex);
                            message = mainActivity.getString(R.string.generic_error);
                        }
                        if (message == null) {
                            final PingViewModel pingViewModel = mainActivity.pingViewModel;
                            // Address and port are passed on as typed, untrimmed, and are read
                            // from the inputs a second time.
                            final String address = mainActivity.addressInput.getText().toString();
                            final String port = mainActivity.portInput.getText().toString();
                            BuildersKt.launch(ViewModelKt.getViewModelScope(pingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectTelnetLambda(pingViewModel, address, port));
                        } else {
                            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                    return;
                }
                default: {
                    final MainActivity mainActivity = this.activity;
                    final String line = mainActivity.logInput.getText().toString();
                    final int length = line.length();
                    int i = 0;
                    // Leading whitespace is skipped. The first other code point marks the text as
                    // non-blank, and line is then used untrimmed.
                    while (i < length) {
                        final int codePoint = line.codePointAt(i);
                        if (Character.isWhitespace(codePoint)) {
                            i += Character.charCount(codePoint);
                            continue;
                        }
                        // The line is shown in the list before it is sent, and the send is
                        // launched without waiting.
                        mainActivity.addressAdapter.addItem(new MessageSerializers(line, null));
                        final PingViewModel pingViewModel = mainActivity.pingViewModel;
                        BuildersKt.launch(ViewModelKt.getViewModelScope(pingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendTelnetLineLambda(pingViewModel, line));
                        // The input is cleared only after a non-blank entry has been taken.
                        mainActivity.logInput.setText("");
                        return;
                    }
                    // Reached only when line is empty or all whitespace; the input is left as it
                    // was.
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.no_log_entered), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        catch (Throwable throwable) {
            // sneakyThrow never returns; its RuntimeException return type only lets this be
            // written as a throw statement.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a failing writer close) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
