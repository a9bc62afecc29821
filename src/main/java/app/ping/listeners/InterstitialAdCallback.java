package app.ping.listeners;

import com.lordebex.ping.activity.MainActivity;

import interstitial.InterstitialLoadCallback;
import interstitial.InterstitialLoader;

/**
 * Keeps the loaded interstitial for the next history tap.
 */
public final class InterstitialAdCallback extends InterstitialLoadCallback {
    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialLoader ad) {
        this.activity.interstitialLoader = ad;
    }
}
