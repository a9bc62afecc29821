/*
 * Handles two deferred jobs picked by kind. For the network job, run collects rows off the UI
 * thread, each a one-entry map of title to address. It then hands them through runOnUiThread to
 * resultItems and the adapter, and watches the view model's config so the web view loads once a
 * successful config arrives.
 */
package app.ping.listeners;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.graphics.Color;
import android.widget.ScrollView;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import config.AppConfig;
import app.network.model.NetworkConfigResponse;
import app.session.LoadSuccess;

import web.PageClient;

/**
 * Kind 0 (on a background thread) reads the connected network's gateway, DNS and interface
 * addresses, adds them to the network list and loads the config's IP page; kind 1 scrolls the
 * output to its end.
 */
public final class DeferredTaskRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DeferredTaskRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 1 scrolls; every other kind runs the network read.
        if (this.kind == 1) {
            this.activity.outputScroll.fullScroll(ScrollView.FOCUS_DOWN);
            return;
        }
        MainActivity a = this.activity;
        ArrayList rows = new ArrayList();
        try {
            // DhcpInfo holds the four addresses as ints; a null result adds no DHCP rows, and a
            // zero field shows as 0.0.0.0.
            DhcpInfo dhcp = ((WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
            if (dhcp != null) {
                rows.add(row("Gateway", ipv4(dhcp.gateway)));
                rows.add(row("Netmask", ipv4(dhcp.netmask)));
                rows.add(row("DNS 1", ipv4(dhcp.dns1)));
                rows.add(row("DNS 2", ipv4(dhcp.dns2)));
            }
            // Interfaces that are down or loopback are skipped. Every address of the rest, IPv6
            // included, becomes a row named after its interface.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    rows.add(row(ni.getName(), address.getHostAddress()));
                }
            }
        } catch (Exception e) {
            // Any failure stops collecting at that point, but the rows already gathered are still
            // shown.
            AppConfig.logError("networkInfo", e);
        }
        a.runOnUiThread(() -> {
            // Rows are appended, not replaced, so running the job again repeats them; each run
            // also adds another config observer.
            a.resultItems.addAll(rows);
            a.resultAdapter.notifyDataSetChanged();
            // The page is the IP page of the server's config, loaded once the config has loaded.
            a.pingViewModel.config.observe(a, config -> {
                // Each LoadSuccess the observer receives sets up the web view again and reloads
                // the page.
                if (config instanceof LoadSuccess) {
                    a.webView = a.findViewById(R.id.web_view);
                    a.webView.setBackgroundColor(Color.TRANSPARENT);
                    a.webView.setWebViewClient(new PageClient());
                    a.webView.getSettings().setJavaScriptEnabled(true);
                    a.webView.loadUrl(((NetworkConfigResponse) ((LoadSuccess) config).data).ipUrl);
                }
            });
        });
    }

    private static HashMap<String, String> row(String title, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(title, value);
        return map;
    }

    /**
     * The int keeps the address's first byte lowest, so bytes are read from the low end:
     * 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF drops the sign bits that >> carries down.
     */
    private static String ipv4(int ip) {
        return String.format(Locale.getDefault(), "%d.%d.%d.%d", ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF);
    }
}
