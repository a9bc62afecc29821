package app.ping.listeners;

import android.content.Intent;

import com.lordebex.ping.activity.MainActivity;

/**
 * Both callbacks clear the activity's interstitialLoader before starting the stored intent, so
 * either outcome opens the same screen.
 */
public final class LaunchIntentTask extends M1.r_2 {

    public final MainActivity activity;
    public final Intent intent;

    public LaunchIntentTask(MainActivity ma, Intent i) {
        this.activity = ma;
        this.intent = i;
    }

    @Override
    public final void a() {
        MainActivity mya = this.activity;
        mya.interstitialLoader = null;
        mya.startActivity(this.intent);
    }

    @Override
    public final void c() {
        MainActivity mya = this.activity;
        mya.interstitialLoader = null;
        mya.startActivity(this.intent);
    }

}
