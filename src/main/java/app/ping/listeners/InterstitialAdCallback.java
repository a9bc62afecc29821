/*
 * Hands each interstitial ad that finishes loading to the activity by writing it into its
 * interstitialAd field, where it replaces whatever ad was held there before.
 */
package app.ping.listeners;

import com.lordebex.ping.activity.MainActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial for the next history tap.
 */
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.activity.interstitialAd = ad;
    }
}
