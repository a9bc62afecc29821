package app.ping.listeners;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.lordebex.ping.activity.MainActivity;

/**
 * Both callbacks clear the activity's interstitialAd before starting the stored intent, so
 * either outcome opens the same screen.
 */
public final class LaunchIntentTask extends FullScreenContentCallback {

    public final MainActivity activity;
    public final Intent intent;

    public LaunchIntentTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.startActivity(this.intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        activity.interstitialAd = null;
        activity.startActivity(this.intent);
    }

}
