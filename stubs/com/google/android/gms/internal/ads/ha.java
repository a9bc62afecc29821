// Stand-in for Google Mobile Ads (not served here): the loaded interstitial. show() shows nothing
// and reports the ad dismissed to the callback set through its service client.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import adclient.AdServiceClient;

import interstitial.InterstitialLoader;

public final class ha extends InterstitialLoader {
    public final AdServiceClient c = new AdServiceClient();

    @Override
    public void show(Activity activity) {
        if (this.c.callback != null) {
            this.c.callback.callback.a();
        }
    }
}
