/*
 * Runs the main screen of a network tool with four tabs: ping, port check, network info and
 * history. The ping tab builds and runs a system ping or ping6 command for a single echo. The
 * port-check tab logs whether a port is open. The network-info tab shows the Wi-Fi address, and
 * the history tab lists rows fed from a Room table. onCreate hands this activity, plus an integer
 * selector, to small listener and observer classes, so the public fields and methods here are the
 * state and actions those classes share. Ping settings move from SharedPreferences into
 * settingsJson in loadSettings, are read back by runPing and are updated by saveSetting. Session
 * text builds up in outputText and pendingLine until savePingResult hands a PingModel to the view
 * model for insertion in a coroutine.
 */
package com.lordebex.ping.activity;

import ping.ui.MapListAdapter;

import ping.ui.PingListAdapter;

import ping.ui.TelnetListAdapter;

import com.google.android.gms.ads.AdRequest;

import app.consent.ConsentManager;

import callbacks.KeepSplashOnCondition;

import androidx.core.app.ActivityCompat;

import compat.SelectionListener;

import config.AppConfig;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlinx.coroutines.BuildersKt;

import app.db.dao.PingDao;

import app.db.dao.PingQueryCallable;

import kotlinx.coroutines.flow.FlowKt;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.splashscreen.SplashScreen;

import kotlinx.coroutines.CoroutineStart;

import model.PingModel;

import model.MessageSerializers;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.ViewModelProvider;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

import app.di.DependencyBundle;

import status.PingStatusHolder;

import app.ping.listeners.NotificationPermissionCallback;

import app.ping.listeners.CheckedChangeHandler;

import app.ping.listeners.ClipboardItemClickListener;

import app.ping.listeners.CopyResultLongClickListener;

import app.ping.listeners.DeferredTaskRunnable;

import app.ping.listeners.DialogActionHandler;

import app.ping.listeners.InjectedActivity;

import app.ping.listeners.InterstitialAdCallback;

import app.ping.listeners.NoOpDialogAction;

import app.ping.listeners.PingClickListener;

import app.ping.listeners.PressFeedbackTouchListener;

import app.ping.listeners.SettingsTextWatcher;

import app.ping.listeners.StateObserver;

import app.ping.InsertEntityTransaction;

import app.ping.InsertTelnetLambda;

import app.ping.LoadConfigLambda;

import app.ping.PingViewModel;

import app.ping.ResetSuccessCountTransaction;

import android.app.Dialog;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import android.widget.Switch;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ping.NotificationHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordebex.ping.R;
import com.lordebex.ping.db.AppDatabase_Impl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends InjectedActivity {

    /**
     * Matches an IPv6 address written out in all eight colon-separated groups of one to four hex
     * digits, e.g. "2001:db8:0:0:0:0:0:1"; a match here makes runPing use ping6.
     */
    public static final Pattern ipv6FullPattern = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");
    /**
     * Matches the shortened form with a single "::" and optional hex groups on either side, e.g.
     * "fe80::1", "::1" or "::"; like the full pattern it routes the host to ping6.
     */
    public static final Pattern ipv6CompressedPattern = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");
    public PingViewModel pingViewModel;
    public InterstitialAd interstitialAd;
    public ConsentManager consentHelper;
    public PingStatusHolder statusHolder;
    public TabHost tabHost;
    public ScrollView outputScroll;
    public PingListAdapter historyAdapter;
    public TelnetListAdapter addressAdapter;
    public RecyclerView pingList;
    public WebView webView;

    public TextView hostLabel, summaryText, detailText;

    public ListView resultList;
    public Spinner hostSpinner;
    public MapListAdapter resultAdapter;
    public SharedPreferences prefs;
    public EditText hostInput, intervalInput, packetSizeInput, addressInput, logInput, portInput;
    public ToggleButton resolveToggle, resolveHostnameToggle;
    public Switch notificationSwitch;
    public ImageView statusIcon;
    public Timer pingTimer;
    public Dialog rateDialog;
    public ImageView starImage1, starImage2, starImage3, starImage4, starImage5;
    public Button startButton, stopButton, pauseButton, actionButton, moreButton, sendButton;
    public LinearLayout resultLayout, extraLayout, progressLayout;
    /**
     * Recently used hosts shown in the spinner, newest first; saveHost moves a host to index 0,
     * and only the first ten are written to the "hosts" preference as one comma-joined string.
     */
    public final ArrayList hostHistory = new ArrayList();
    public ArrayAdapter hostAdapter;
    /**
     * Set to this in onCreate and used where a Context is needed, such as the spinner adapter in
     * saveHost and the ad load in onResume.
     */
    public MainActivity activity;
    /**
     * Rows of the network-info list, each a map holding one label and its value; resultAdapter is
     * built on this same list, so appending a row and calling notifyDataSetChanged is enough to
     * show it.
     */
    public final ArrayList resultItems = new ArrayList();
    /**
     * In-memory copy of the ping settings, with "packet_size" as a string and "resolve_hostname"
     * as a boolean; loadSettings must fill it before runPing reads it, because a missing key
     * throws JSONException.
     */
    public final JSONObject settingsJson = new JSONObject();
    public String currentHost = "";
    public NotificationHelper notificationHelper;
    /**
     * Text appended after outputText when savePingResult builds the stored result; cleared again
     * after each save.
     */
    public String pendingLine = "";
    /**
     * Receives the result of the POST_NOTIFICATIONS request started in
     * requestNotificationPermission.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Set by runPing, and true only when the ping command exits with a status other than 0 or 1.
     */
    public boolean pingFailed = false;
    /**
     * Cleared by stopPinging; while true, leaving through onBackPressed saves the session first.
     */
    public boolean pingRunning = false;
    public FirebaseAnalytics analytics;
    /**
     * Record being filled for the current session; runPing sets its host and settings, and
     * savePingResult stores it and replaces it with a new instance.
     */
    public PingModel pingModel;

    public MainActivity() {
        // registerForActivityResult must be called before the activity reaches STARTED or it
        // throws IllegalStateException; registering in the constructor meets that rule.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NotificationPermissionCallback(this));
    }

    /**
     * Opens the store listing through a browsable ACTION_VIEW intent, then closes the rating
     * dialog; if startActivity throws, the dialog stays open and the error is only logged.
     */
    public final void openStorePage() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=com.example.ping");
            intent.setData(parse);
            startActivity(intent);
            rateDialog.dismiss();
        } catch (Exception ex) {
            AppConfig.logError("onGoodStarClicked", ex);
        }
    }

    /**
     * Ends a port check. A disabled address field selects the result branch: the open or closed
     * line is added to the log, and the address, port and log rows are stored by a coroutine. An
     * enabled field replaces the whole log with a single invalid-ports line. Both branches
     * re-enable the inputs, relabel the action button, hide the progress bar and clear logInput.
     */
    public final void finishTelnetSession(boolean success) {
        Integer statusColor = R.color.telnet_status;
        if (!this.addressInput.isEnabled()) {
            String message = success ? getString(R.string.ping_finished_port_open) : getString(R.string.ping_finished_port_closed);
            MessageSerializers item = new MessageSerializers(message, statusColor);
            this.addressAdapter.addItem(item);
            String address = this.addressInput.getText().toString();
            String port = this.portInput.getText().toString();
            // The adapter's row list, which now ends with the outcome line just added, is what
            // gets stored alongside address and port.
            ArrayList items = addressAdapter.items;
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(pingViewModel);
            // Launched in viewModelScope with the view model's own scope as context, so the insert
            // runs off this method and is cancelled if the view model is cleared.
            BuildersKt.launch(viewModelScope, pingViewModel.scope, CoroutineStart.DEFAULT, new InsertTelnetLambda(address, port, items, pingViewModel));
        } else {
            String message = getString(R.string.ping_finished_invalid_ports);
            // A fresh one-row list is built and wrapped as unmodifiable, so this branch drops any
            // earlier log rows instead of appending.
            ArrayList items = new ArrayList(1);
            items.add(new MessageSerializers(message, statusColor));
            addressAdapter.replaceItems(Collections.unmodifiableList(items));
        }
        this.addressInput.setEnabled(true);
        this.portInput.setEnabled(true);
        this.actionButton.setText(getString(R.string.resume));
        this.progressLayout.setVisibility(View.GONE);
        this.logInput.setText("");
    }

    /**
     * Returns all five rating stars to the outlined drawable; if dialog setup in onCreate failed
     * and left a star null, the exception is logged instead of thrown.
     */
    public final void resetStarImages() {
        try {
            this.starImage1.setImageResource(R.drawable.ic_star_border_black_36dp);
            this.starImage2.setImageResource(R.drawable.ic_star_border_black_36dp);
            this.starImage3.setImageResource(R.drawable.ic_star_border_black_36dp);
            this.starImage4.setImageResource(R.drawable.ic_star_border_black_36dp);
            this.starImage5.setImageResource(R.drawable.ic_star_border_black_36dp);
        } catch (Exception e) {
            AppConfig.logError("outlineStars", e);
        }
    }

    /**
     * Runs one ping to host and returns its text output, or "" on any failure. It blocks the
     * calling thread until the process exits, bounded by the -w 5 deadline, so calling it on the
     * main thread would freeze the UI for up to about five seconds.
     */
    public final String runPing(String host) {
        // Host is recorded in both places before anything can fail, so even a run that returns ""
        // leaves the session tagged with it.
        currentHost = host;
        pingModel.host = host;
        try {
            // Settings come from settingsJson, not from the views; an absent key throws and sends
            // control to the outer catch.
            JSONObject jSettingsVars = this.settingsJson;
            String packetSize = jSettingsVars.getString("packet_size");
            this.pingModel.packetSize = packetSize;
            boolean resolveHostName = jSettingsVars.getBoolean("resolve_hostname");
            this.pingModel.hostName = resolveHostName;
            boolean isIPv6 = ipv6FullPattern.matcher(host).matches() || ipv6CompressedPattern.matcher(host).matches();
            ArrayList<String> pingCmd = new ArrayList<String>();
            // -c 1 sends exactly one echo request, and -w 5 ends the command after five seconds
            // even if no reply came.
            pingCmd.add(isIPv6 ? "ping6" : "ping");
            pingCmd.add("-c");
            pingCmd.add("1");
            pingCmd.add("-w");
            pingCmd.add("5");
            // The field holds the total packet size, so 8 (the ICMP header) is subtracted for -s:
            // "64" gives -s 56, and anything below 8, such as "5", is raised so that -s 0 is sent.
            // A non-numeric value throws NumberFormatException and the method returns "".
            if (!packetSize.isEmpty()) {
                int ps = Integer.parseInt(packetSize);
                if (ps < 8) {
                    ps = 8;
                }
                pingCmd.add("-s");
                pingCmd.add(String.valueOf(ps - 8));
            }
            // -n keeps ping from looking up names for the addresses it prints, used when hostname
            // resolution is switched off.
            if (!resolveHostName) {
                pingCmd.add("-n");
            }
            // Whitespace is trimmed only for this argument; the IPv6 checks above ran on the
            // string as given.
            pingCmd.add(host.trim());
            Process pingProcess = null;
            try {
                // Arguments go in as an array, so no shell splits or interprets them.
                pingProcess = Runtime.getRuntime().exec(pingCmd.toArray(new String[0]));
            } catch (Exception e) {
                AppConfig.logError("executeCmdException", e);
            }
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
            BufferedReader stdError = new BufferedReader(new InputStreamReader(pingProcess.getErrorStream()));
            String output = "";
            int countLine = 0;
            // The exit status picks how output is read: 0 means a reply arrived, 1 means no reply,
            // and anything else is an error whose text is on stderr.
            int status = pingProcess.waitFor();
            // Reset on every call so the flag describes only this run.
            this.pingFailed = false;
            if (status == 0) {
                while (true) {
                    String line = stdInput.readLine();
                    if (line == null) {
                        break;
                    }
                    // The first line is the command header and is skipped
                    if (countLine > 0) {
                        output = output + line + "\n";
                    }
                    countLine++;
                }
            } else if (status != 1) {
                this.pingFailed = true;
                while (true) {
                    String line = stdError.readLine();
                    if (line == null) {
                        break;
                    }
                    output = output + line + "\n";
                }
            } else {
                output = "Request timed out\n";
            }
            // Ends the process in every branch that reaches here before the text is returned.
            pingProcess.destroy();
            return output;
        } catch (Exception e) {
            // Any exception from settings, parsing or the process lands here, and callers receive
            // an empty string in place of output.
            AppConfig.logError("getPing", e);
            return "";
        }
    }

    /**
     * Turns the current session into a stored record and starts a new one. It returns at once when
     * no host has been set. The sequence value is one more than the latest stored ping's
     * successfulPingCount, or 1 when nothing is stored: if the latest has 4, this record gets 5.
     */
    public final void savePingResult() {
        int sequence;
        if (pingModel == null || pingModel.host == null) {
            return;
        }
        PingModel latestPingModel = this.pingViewModel.latestPing;
        if (latestPingModel == null) {
            sequence = 0;
        } else {
            sequence = latestPingModel.successfulPingCount;
        }
        this.pingModel.timestamp = System.currentTimeMillis();
        this.pingModel.successfulPingCount = sequence + 1;
        // Concatenating the SpannableString with a String keeps only its text, so any styling is
        // not stored.
        this.pingModel.pingResult = this.outputText + pendingLine;
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(pingViewModel);
        // The insert runs in a coroutine on the view model's scope, so this method returns before
        // the row is written.
        BuildersKt.launch(viewModelScope, pingViewModel.scope, CoroutineStart.DEFAULT, new InsertEntityTransaction(pingViewModel, pingModel));
        // The transaction was built with the old model instance, so replacing the field here does
        // not change what gets inserted.
        this.pingModel = new PingModel();
        this.outputText = new SpannableString("");
        pendingLine = "";
    }

    /**
     * Fills the host field, spinner history, interval, notification switch and settingsJson from
     * SharedPreferences. Defaults are notifications on, resolve_hostname true and packet_size
     * "64". It needs those views already found and must run before runPing reads settingsJson.
     */
    public final void loadSettings() {
        String host = prefs.getString("host", "");
        this.hostInput.setText(host);

        String hosts = prefs.getString("hosts", "");
        // With no saved history, five preset addresses fill the spinner instead.
        if (hosts.isEmpty()) {
            hosts = "8.8.8.8,192.168.1.1,192.168.0.1,8.8.4.4,4.2.2.4";
        }
        String[] hostArr = hosts.split(",");
        // Appends to the existing list, so a second call would add every entry again.
        hostHistory.addAll(Arrays.asList(hostArr));

        hostAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, hostHistory);
        this.hostSpinner.setAdapter(hostAdapter);

        // The interval is not restored from preferences; it always starts at the resource default.
        this.intervalInput.setText(getString(R.string.interval_default));

        boolean isNotificationEnabled = prefs.getBoolean("is_notification_enabled", true);
        this.notificationSwitch.setChecked(isNotificationEnabled);
        JSONObject jSettingsVars = settingsJson;
        try {
            jSettingsVars.put("resolve_hostname", prefs.getBoolean("resolve_hostname", true));
            jSettingsVars.put("packet_size", prefs.getString("packet_size", "64"));
        } catch (JSONException jsonException) {
            AppConfig.logError("setDefaultsException", jsonException);
        }
    }

    /**
     * Ends a ping session. It clears the running flag, removes all of this app's notifications,
     * cancels the timer, restores the start label and stores the current host text. A cancelled
     * Timer cannot schedule further tasks, so a new Timer is needed for the next run.
     */
    public final void stopPinging() {
        pingRunning = false;

        notificationHelper.manager.cancelAll();

        Timer timer = this.pingTimer;
        if (timer != null) {
            timer.cancel();
        }

        pauseButton.setVisibility(View.VISIBLE);
        startButton.setText(activity.getResources().getString(R.string.start));
        stopButton.setEnabled(true);
        // commit writes synchronously on the calling thread, so the host is on disk when this
        // returns.
        prefs.edit().putString("host", hostInput.getText().toString()).commit();
    }

    /**
     * Moves host to the front of the history and stores it. With history [a, b, c], saveHost("b")
     * gives [b, a, c], and the stored "hosts" value becomes "b,a,c".
     */
    public final void saveHost(String host) {
        prefs.edit().putString("host", host).commit();

        // Removing first keeps each host in the list only once, whatever its earlier position.
        if (hostHistory.contains(host)) {
            hostHistory.remove(host);
        }
        hostHistory.add(0, host);

        // A new adapter is built on the same list each time and set on the spinner.
        hostAdapter = new ArrayAdapter(activity,
                android.R.layout.simple_spinner_item, hostHistory);
        this.hostSpinner.setAdapter(hostAdapter);

        hostAdapter.notifyDataSetChanged();

        // Each entry is written with a leading comma, then the first comma is cut off: [b, a, c]
        // becomes ",b,a,c" and then "b,a,c". Only the first ten entries are stored, though the
        // in-memory list is never trimmed.
        String array = "";
        for (int i = 0; i < hostHistory.size(); i++) {
            if (i >= 10) break;
            array += "," + hostHistory.get(i);
        }
        if (array != "") {
            array = array.substring(1);
        }
        prefs.edit().putString("hosts", array).commit();
    }

    /**
     * Copies the setting named by the key from its view into settingsJson and preferences; the
     * notification flag goes to preferences only. An unrecognised key commits an empty editor and
     * changes nothing. Packet size is stored as raw text and only parsed when runPing uses it.
     */
    public final void saveSetting(String setting) {

        try {
            SharedPreferences.Editor e = prefs.edit();
            JSONObject jSettingsVars = settingsJson;
            if (setting.equals("packet_size")) {
                jSettingsVars.put("packet_size", packetSizeInput.getText().toString());
                e.putString("packet_size", packetSizeInput.getText().toString());
            }
            if (setting.equals("resolve_hostname")) {
                jSettingsVars.put("resolve_hostname", resolveHostnameToggle.isChecked());
                e.putBoolean("resolve_hostname", resolveHostnameToggle.isChecked());
            }
            if (setting.equals("is_notification_enabled")) {
                e.putBoolean("is_notification_enabled", notificationSwitch.isChecked());
            }
            e.commit();
        } catch (JSONException jsonException) {
            AppConfig.logError("JsonException", jsonException);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            this.notificationSwitch.setChecked(granted);
        }
    }

    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; 0 means none
     * yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Needs two presses within 2000 ms to leave. A press at t=10000 shows the toast and records
     * the time; a press at 11500 is 1500 ms later, so the app saves a running session and exits. A
     * press at 12500 instead would show the toast again.
     */
    @Override
    public final void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, R.string.double_tap_exit,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (pingRunning) {
                savePingResult();
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(new KeepSplashOnCondition(keepSplashOn));

        super.onCreate(savedInstanceState);
        this.consentHelper = (ConsentManager) ((DependencyBundle) getComponent()).serviceComponent.consentManager.get();
        // ViewModelProvider gives back the same PingViewModel across configuration changes, so its
        // stored state and scope outlive a rotation.
        this.pingViewModel = new ViewModelProvider(this).get(PingViewModel.class);
        this.activity = this;
        this.pingModel = new PingModel();
        this.notificationHelper = new NotificationHelper(this);
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.analytics = FirebaseAnalytics.getInstance(this);

        this.moreButton = findViewById(R.id.more_button);
        this.notificationSwitch = findViewById(R.id.notification_switch);
        this.tabHost = findViewById(R.id.tab_host);
        // setup() must come before addTab when the TabHost is not hosted by a TabActivity, or
        // adding tabs fails.
        this.tabHost.setup();
        this.tabHost.addTab(this.tabHost.newTabSpec("ping").setIndicator(getString(R.string.tab_ping)).setContent(R.id.tab_ping));
        this.tabHost.addTab(this.tabHost.newTabSpec("telnet").setIndicator(getString(R.string.tab_telnet)).setContent(R.id.tab_telnet));
        this.tabHost.addTab(this.tabHost.newTabSpec("network").setIndicator(getString(R.string.tab_network)).setContent(R.id.tab_network));
        // The history tab's content is the RecyclerView itself, which is looked up again just
        // below.
        this.tabHost.addTab(this.tabHost.newTabSpec("history").setIndicator(getString(R.string.tab_history)).setContent(R.id.history_list));

        Bundle params = new Bundle();
        params.putString("SCREEN", "Main");
        analytics.logEvent("SCREEN_VIEW", params);

        RecyclerView recyclerView = findViewById(R.id.history_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The history list starts empty; rows only appear once an adapter update arrives.
        this.historyAdapter = new PingListAdapter(Collections.emptyList(), new NotificationPermissionCallback(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);

        this.resultList = findViewById(R.id.result_list);

        // resultAdapter has to exist before loadNetworkInfo runs below, since that method adds a
        // row and notifies this adapter.
        MapListAdapter mapListAdapter = new MapListAdapter(this, R.layout.host_history_item, this.resultItems);
        mapListAdapter.activity = this;
        mapListAdapter.entries = resultItems;
        this.resultAdapter = mapListAdapter;
        resultList.setAdapter(mapListAdapter);
        this.resultList.setOnItemClickListener(new ClipboardItemClickListener(this));
        loadNetworkInfo();
        this.hostInput = findViewById(R.id.host_input);
        this.startButton = findViewById(R.id.start_button);
        this.pauseButton = findViewById(R.id.pause_button);
        this.stopButton = findViewById(R.id.stop_button);
        this.hostLabel = findViewById(R.id.host_input_label);
        this.intervalInput = findViewById(R.id.interval_input);
        this.hostLabel.setOnLongClickListener(new CopyResultLongClickListener(this));

        this.outputScroll = findViewById(R.id.output_scroll);
        // Start, stop and pause share one listener class and are told apart by the integer passed
        // with this activity.
        this.startButton.setOnClickListener(new PingClickListener(this, 0));
        this.stopButton.setOnClickListener(new PingClickListener(this, 1));
        this.pauseButton.setOnClickListener(new PingClickListener(this, 2));
        this.resolveToggle = findViewById(R.id.resolve_toggle);
        this.resultLayout = findViewById(R.id.result_layout);
        this.summaryText = findViewById(R.id.summary_text);
        this.detailText = findViewById(R.id.summary_detail_text);
        this.statusIcon = findViewById(R.id.status_icon);
        this.extraLayout = findViewById(R.id.extra_layout);
        this.extraLayout.setVisibility(View.GONE);
        this.resolveToggle.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        this.packetSizeInput = findViewById(R.id.packetsize_input);
        this.packetSizeInput.addTextChangedListener(new SettingsTextWatcher(this, 0));

        this.resolveHostnameToggle = findViewById(R.id.resolve_hostname_toggle);

        this.resolveHostnameToggle.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        this.hostSpinner = findViewById(R.id.host_spinner);
        this.hostSpinner.setOnItemSelectedListener(new SelectionListener(1, this));
        // Runs after hostInput, intervalInput, hostSpinner and notificationSwitch are found, since
        // it writes to all of them.
        loadSettings();

        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(pingViewModel);
        // Launched with an empty context, so it runs on the scope's default dispatcher rather than
        // the view model's scope context.
        BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadConfigLambda(pingViewModel));

        try {
            JSONObject settings = settingsJson;
            // Values come from settingsJson, filled by loadSettings. The text watcher and checked
            // listener registered above may fire on these calls, since setChecked only fires when
            // the state actually changes.
            packetSizeInput.setText(settings.getString("packet_size"));
            this.resolveHostnameToggle.setChecked(settings.getBoolean("resolve_hostname"));
        } catch (JSONException e) {
            AppConfig.logError("initConfigJSONException", e);
        }

        try {
            // The dialog is 90% of the screen width, e.g. 1080 px gives 972.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            this.rateDialog = new Dialog(this);
            // Not cancelable, so back presses and outside taps do not close it; only its own
            // buttons do.
            rateDialog.setCancelable(false);
            this.rateDialog.setContentView(R.layout.rate_app_layout);
            this.rateDialog.getWindow().setBackgroundDrawable(getDrawable(
                    R.drawable.tlstext_shape));
            // Only the width changes; the height is taken from the window's current attributes.
            this.rateDialog.getWindow().setLayout(width, this.rateDialog.getWindow().getAttributes().height);
            this.starImage1 = this.rateDialog.findViewById(R.id.starImage1);
            this.starImage2 = this.rateDialog.findViewById(R.id.starImage2);
            this.starImage3 = this.rateDialog.findViewById(R.id.starImage3);
            this.starImage4 = this.rateDialog.findViewById(R.id.starImage4);
            this.starImage5 = this.rateDialog.findViewById(R.id.starImage5);
            TextView twDontShowAgain = this.rateDialog.findViewById(R.id.never_show_dialog_button);

            // Each star gets a touch listener carrying its index, 0 through 4, in left-to-right
            // order.
            this.starImage1.setOnTouchListener(new PressFeedbackTouchListener(0, this));
            this.starImage2.setOnTouchListener(new PressFeedbackTouchListener(1, this));
            this.starImage3.setOnTouchListener(new PressFeedbackTouchListener(2, this));
            this.starImage4.setOnTouchListener(new PressFeedbackTouchListener(3, this));
            this.starImage5.setOnTouchListener(new PressFeedbackTouchListener(4, this));

            // Star clicks and the don't-show-again text reuse the ping click listener, each with
            // its own selector value.
            this.starImage1.setOnClickListener(new PingClickListener(this, 4));
            this.starImage2.setOnClickListener(new PingClickListener(this, 6));
            this.starImage3.setOnClickListener(new PingClickListener(this, 7));
            this.starImage4.setOnClickListener(new PingClickListener(this, 8));
            this.starImage5.setOnClickListener(new PingClickListener(this, 9));
            twDontShowAgain.setOnClickListener(new PingClickListener(this, 3));

        } catch (Exception e2) {
            AppConfig.logError("initRateDialog", e2);
        }

        // Telnet Tab
        this.addressInput = findViewById(R.id.address_input);
        this.portInput = findViewById(R.id.port_input);
        this.progressLayout = findViewById(R.id.progress_layout);
        this.logInput = findViewById(R.id.log_input);

        this.actionButton = findViewById(R.id.action_button);
        this.sendButton = findViewById(R.id.clear_button);

        this.pingList = findViewById(R.id.ping_list);
        this.addressAdapter = new TelnetListAdapter();

        this.pingList.setLayoutManager(new LinearLayoutManager(this));
        this.pingList.setAdapter(this.addressAdapter);

        // Port text changes go to the same watcher class as packet size, under selector 1.
        this.portInput.addTextChangedListener(new SettingsTextWatcher(this, 1));
        this.actionButton.setOnClickListener(new PingClickListener(this, 10));
        this.sendButton.setOnClickListener(new PingClickListener(this, 11));
        this.notificationSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));

        // When preferences left notifications on, the permission check runs at startup.
        if (this.notificationSwitch.isChecked()) {
            requestNotificationPermission();
        }

        this.moreButton.setOnClickListener(new PingClickListener(this, 5));

        try {
            // Only while the rating prompt has not been shown is the newest ping_table row watched;
            // the query re-emits whenever that table changes.
            boolean rateAppShown = this.prefs.getBoolean("has_rate_app_shown", false);
            if (!rateAppShown) {
                PingDao pingDao = pingViewModel.database.dao;
                // Newest ping row only; acquire is given 0 because the query has no bound
                // arguments.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ping_table ORDER BY timestamp DESC LIMIT 1", 0);
                String[] tables = {"ping_table"};
                PingQueryCallable callable = new PingQueryCallable(pingDao, query, 1);
                AppDatabase_Impl database = pingDao.database;
                Flow queryFlow = CoroutinesRoom.createFlow(database, false, tables, callable);
                // flowOn runs the query in the view model's context, and asLiveData observed with
                // this activity stops delivery once the activity is destroyed.
                FlowLiveDataConversions.asLiveData(FlowKt.flowOn(queryFlow, pingViewModel.scope)).observe(this, new StateObserver(this, 0));
            }
        } catch (Exception e) {
            AppConfig.logError("observeLiveData", e);
        }

        try {
            // The history observer is registered inside its own try, so a failure here is logged
            // and the observers below are still set up.
            this.pingViewModel.getCombinedHistory().observe(this, new StateObserver(this, 1));
        } catch (Exception e) {
            AppConfig.logError("getAllRecords", e);
        }

        // The remaining observers share one class and are told apart by selectors 2 to 5, one per
        // view-model LiveData.
        this.pingViewModel.ipCountry.observe(this, new StateObserver(this, 2));

        this.pingViewModel.config.observe(this, new StateObserver(this, 3));

        this.pingViewModel.telnetState.observe(this, new StateObserver(this, 4));

        this.pingViewModel.telnetLines.observe(this, new StateObserver(this, 5));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.menu_feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                String url = AppConfig.feedbackUrl;
                intent.putExtra("feedback_url", url);
                startActivity(intent);
                return true;
            case R.id.menu_pin_activity:
                try {
                    // Tries the store app URI first and falls back to the web listing only when no
                    // activity handles it.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.pingpaid"));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pingpaid"));
                    startActivity(webIntent);
                }
                return true;
            case R.id.menu_privacy:
                Intent privacyIntent = new Intent(this, PrivacyWebViewActivity.class);
                startActivity(privacyIntent);
                return true;
            case R.id.menu_cmp_settings:
                String title = getString(R.string.cmp_settings_title);
                String message = getString(R.string.cmp_settings_message);
                String positiveButton = getString(R.string.consent_accept);
                String negativeButton = getString(R.string.cancel);
                // Confirming runs the consent dialog action, selector 2, and cancelling does
                // nothing.
                DialogHelper.show(this, title, message, positiveButton, negativeButton, new DialogActionHandler(this, 2), new NoOpDialogAction(), null);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // On Android 13 or later, a notification permission revoked while the app was away turns
        // the switch off. When ads are enabled, an interstitial load starts on every resume, and
        // its callback is given this activity.
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            this.notificationSwitch.setChecked(false);
        }

        if (AppConfig.adsEnabled) {
            try {
                AdRequest adRequest = new AdRequest();
                String adUnitId = "ca-app-pub-0000000000000000/0000000000";

                InterstitialAdCallback adLoadCallback = new InterstitialAdCallback(this);

                InterstitialAd.load(this.activity, adUnitId, adRequest, adLoadCallback);
            } catch (Exception e) {
                AppConfig.logError("Exception", e);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * On Android 13 or later there are three outcomes. If the permission is granted, the setting
     * is saved. If a rationale should be shown, a dialog explains it first. Otherwise the system
     * prompt opens through permissionLauncher. Older versions have no runtime notification
     * permission, so the setting is saved directly.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            boolean isGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;

            if (isGranted) {
                saveSetting("is_notification_enabled");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                String message = getString(R.string.permission_rationale_notifications);
                String positiveText = getString(R.string.OK);

                // The dialog gets a handler for its positive button and a separate handler as the
                // last argument, under selectors 0 and 1.
                DialogHelper.show(this, null, message, positiveText, null, new DialogActionHandler(this, 0), null, new DialogActionHandler(this, 1));

            } else {
                this.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            saveSetting("is_notification_enabled");
        }
    }

    /**
     * True enables the button with the pause label; false disables it and shows the resume label.
     */
    public final void updatePauseButton(boolean isPause) {
        this.pauseButton.setEnabled(isPause);
        if (isPause) {
            this.pauseButton.setText(R.string.pause_text);
        } else {
            this.pauseButton.setText(R.string.pause_text_to_resume);
        }
    }

    /**
     * Adds a "Wifi IP" row to the network list, then starts a background task, only when the
     * active network is connected. If reading Wi-Fi info fails, the row is still added with an
     * empty value.
     */
    public final void loadNetworkInfo() {
        String ipStr = "";

        try {
            WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
            int ipAddr = wifiInfo.getIpAddress();
            // The int holds the address with its first octet in the low byte: 0x0101A8C0 gives
            // 192.168.1.1. Masking with 0xFF after each shift also drops the sign bits that >>
            // copies in when the top octet is 128 or more.
            ipStr = String.format(Locale.getDefault(), "%d.%d.%d.%d", ipAddr & 0xFF, ipAddr >> 8 & 0xFF, ipAddr >> 16 & 0xFF, ipAddr >> 24 & 0xFF);
        } catch (Exception e) {
            // Ignore exception
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Wifi IP", ipStr);
        this.resultItems.add(map);
        this.resultAdapter.notifyDataSetChanged();

        NetworkInfo activeInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if ((activeInfo != null) && activeInfo.isConnected()) {
            // The task runs on a new thread so any network work stays off the main thread.
            new Thread(new DeferredTaskRunnable(this, 0)).start();
        }

    }

    /**
     * Returns the interval as a positive int, or -1 when it is unusable. "5" gives 5, while "0",
     * "-3", "abc" and an all-whitespace string each give -1.
     */
    public final int readPingInterval() {
        int intervalResult;
        try {
            boolean blank;
            String intervalText = this.intervalInput.getText().toString();
            int length = intervalText.length();
            int index = 0;
            // Walks the text by code point and stops at the first non-whitespace character; an
            // empty string counts as blank.
            while (true) {
                if (index >= length) {
                    blank = true;
                    break;
                }
                int codePoint = intervalText.codePointAt(index);
                if (!Character.isWhitespace(codePoint)) {
                    blank = false;
                    break;
                }
                index += Character.charCount(codePoint);
            }

            if (!blank) {
                // parseInt does not trim, so text such as " 5" passes the blank check but throws
                // here and ends up as -1.
                int parsedInterval = Integer.parseInt(intervalText);
                if (parsedInterval > 0) {
                    intervalResult = parsedInterval;
                } else {
                    intervalResult = -1;
                }
            } else {
                intervalResult = -1;
            }

        } catch (Exception e) {
            intervalResult = -1;

            AppConfig.logError("getPingInterval", e);
        }
        return intervalResult;
    }

    /**
     * Starts the coroutine that resets the success count, opens the feedback screen and closes the
     * rating dialog. The inner try means the dialog is dismissed even if the feedback screen
     * cannot start.
     */
    public final void openFeedback() {
        try {
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(pingViewModel);
            BuildersKt.launch(viewModelScope, pingViewModel.scope, CoroutineStart.DEFAULT, new ResetSuccessCountTransaction(pingViewModel));

            try {
                Intent intent = new Intent(this, FeedbackActivity.class);
                String url = AppConfig.feedbackUrl;
                intent.putExtra("feedback_url", url);
                startActivity(intent);
            } catch (Exception e) {
                AppConfig.logError("openFeedBackActivity", e);
            }
            rateDialog.dismiss();
        } catch (Exception e) {
            AppConfig.logError("onBadStarClicked", e);
        }
    }

    /**
     * The splash screen stays up while this is true; as a field initialiser it is set before the
     * constructor body runs, so onCreate can pass it at once.
     */
    public final AtomicBoolean keepSplashOn = new AtomicBoolean(true);
    public SpannableString headerText = new SpannableString("");
    /**
     * Text of the current ping session; savePingResult stores it with pendingLine and then resets
     * it to empty.
     */
    public SpannableString outputText = new SpannableString("");
    public final HashMap pingCache = new HashMap();
}
