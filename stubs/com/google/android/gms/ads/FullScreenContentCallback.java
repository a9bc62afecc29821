// Stand-in for Google Mobile Ads (not served here): the full-screen content callback, told when the
// ad is dismissed or fails to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }
}
