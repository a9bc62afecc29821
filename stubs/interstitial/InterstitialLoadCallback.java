// Stand-in for Google Mobile Ads (not served here): the answer to an interstitial load.
package interstitial;

public abstract class InterstitialLoadCallback {
    public abstract void onAdLoaded(InterstitialLoader ad);
}
