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

    public LaunchIntentTask(MainActivity ma, Intent i) {
        this.activity = ma;
        this.intent = i;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        MainActivity mya = this.activity;
        mya.interstitialAd = null;
        mya.startActivity(this.intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        MainActivity mya = this.activity;
        mya.interstitialAd = null;
        mya.startActivity(this.intent);
    }

}
