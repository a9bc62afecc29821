// Stand-in for Google Mobile Ads (not served here): the answer to an interstitial load.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);
}
