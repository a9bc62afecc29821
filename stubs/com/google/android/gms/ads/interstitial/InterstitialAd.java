// Stand-in for Google Mobile Ads (not served here): an interstitial ad as the app shows it. A load
// answers, on the main thread, with an ad (LoadedInterstitialAd) whose show reports it dismissed.
// The app is never paid for, so every load answers with an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.LoadedInterstitialAd;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new LoadedInterstitialAd()));
    }

    public abstract void show(Activity activity);
}
