// Stand-in for Google Mobile Ads (not served here): the loaded interstitial. show() shows nothing
// and reports the ad dismissed to the callback set through its service client.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class LoadedInterstitialAd extends InterstitialAd {
    public final AdServiceClient client = new AdServiceClient();

    @Override
    public void show(Activity activity) {
        if (this.client.callback != null) {
            this.client.callback.callback.onAdDismissedFullScreenContent();
        }
    }
}
