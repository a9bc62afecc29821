/*
 * On tap, reads the HistoryItem at the captured position from the adapter and matches it by id
 * against the activity's ping or telnet entries held in pingViewModel. The matched model travels
 * as an intent extra: Ping rows go to PingDetailActivity and every other type goes to
 * TelnetDetailsActivity. When an interstitial is shown, the launch is handed to a LaunchIntentTask
 * registered on the ad's service client.
 */
package ping.ui;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import app.ping.listeners.NotificationPermissionCallback;
import app.ping.listeners.LaunchIntentTask;

import com.google.android.gms.internal.ads.AdLogger;
import com.google.android.gms.internal.ads.AdServiceClient;
import com.google.android.gms.internal.ads.CallbackWrapper;
import com.google.android.gms.internal.ads.LoadedInterstitialAd;
import com.lordebex.ping.activity.MainActivity;
import com.lordebex.ping.activity.PingDetailActivity;
import com.lordebex.ping.activity.TelnetDetailsActivity;

import config.AppConfig;

import java.util.Iterator;
import java.util.List;

import kind.ItemType;

import model.HistoryItem;
import model.PingModel;
import model.TelnetModel;

/**
 * Opens the detail screen for the tapped history row. When ads are enabled and an ad is loaded, an
 * interstitial is shown first.
 */
public final class PingItemClickListener implements View.OnClickListener {
    public final PingListAdapter adapter;
    /**
     * The adapter position captured at bind time. onClick reads items at this index, so the list
     * must still hold a row there when the tap arrives.
     */
    public final int position;

    public PingItemClickListener(PingListAdapter pingListAdapter, int position) {
        this.adapter = pingListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PingListAdapter pingListAdapter = this.adapter;
        HistoryItem historyItem = (HistoryItem) pingListAdapter.items.get(this.position);
        NotificationPermissionCallback callback = pingListAdapter.listener;
        MainActivity mainActivity = callback.activity;
        PingModel pingModel = null;
        // Only Ping rows take this branch. Every other type falls through to the telnet path
        // below.
        if (historyItem.type == ItemType.Ping) {
            Intent intent = new Intent(mainActivity, PingDetailActivity.class);
            List<PingModel> list = mainActivity.pingViewModel.pingEntries;
            if (list != null) {
                Iterator<PingModel> it = list.iterator();
                // A linear search by id in which the first match wins. pingModel is reset to null
                // once the list is exhausted, so a non-matching last element is never taken as a
                // match.
                while (true) {
                    if (!it.hasNext()) {
                        pingModel = null;
                        break;
                    }
                    pingModel = it.next();
                    if (pingModel.id == historyItem.id) {
                        break;
                    }
                }
            }
            // Without a match, no ping_model extra is added and the detail screen starts without
            // one.
            if (pingModel != null) {
                intent.putExtra("ping_model", pingModel);
            }
            // With no loaded ad, or with ads off, the screen starts at once.
            if (mainActivity.interstitialAd == null || !AppConfig.adsEnabled) {
                mainActivity.startActivity(intent);
                return;
            }
            // Open the details screen once the ad is closed.
            LaunchIntentTask launchTask = new LaunchIntentTask(mainActivity, intent);
            LoadedInterstitialAd loadedAd = (LoadedInterstitialAd) mainActivity.interstitialAd;
            // A RemoteException here is only logged. The ad is still shown below even if the
            // callback could not be set, and likewise when the ad has no service client.
            try {
                AdServiceClient adService = loadedAd.client;
                if (adService != null) {
                    adService.setCallback(new CallbackWrapper(launchTask));
                }
            } catch (RemoteException e) {
                AdLogger.warn("#007 Could not call remote method.", e);
            }
            mainActivity.interstitialAd.show(mainActivity);
            return;
        }
        // Unlike the ping path, telnet_model is put even when no id matches, so the extra is then
        // present with a null value.
        TelnetModel telnetModel = null;
        List<TelnetModel> list = mainActivity.pingViewModel.telnetEntries;
        if (list != null) {
            for (TelnetModel candidate : list) {
                if (candidate.id == historyItem.id) {
                    telnetModel = candidate;
                    break;
                }
            }
        }
        Intent intent = new Intent(mainActivity, TelnetDetailsActivity.class);
        intent.putExtra("telnet_model", telnetModel);
        if (mainActivity.interstitialAd == null || !AppConfig.adsEnabled) {
            mainActivity.startActivity(intent);
            return;
        }
        // Open the details screen once the ad is closed.
        LaunchIntentTask launchTask = new LaunchIntentTask(mainActivity, intent);
        LoadedInterstitialAd loadedAd = (LoadedInterstitialAd) mainActivity.interstitialAd;
        // The same callback registration as the ping path, with the telnet intent.
        try {
            AdServiceClient adService = loadedAd.client;
            if (adService != null) {
                adService.setCallback(new CallbackWrapper(launchTask));
            }
        } catch (RemoteException e) {
            AdLogger.warn("#007 Could not call remote method.", e);
        }
        mainActivity.interstitialAd.show(mainActivity);
    }
}
