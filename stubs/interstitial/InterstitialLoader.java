// Stand-in for Google Mobile Ads (not served here): a load answers, on the main thread, with an ad
// (ha) whose show reports it dismissed. The app is never paid for, so every load answers with an ad.
package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadRequest;
import ads.Interstitial;

import com.google.android.gms.internal.ads.ha;

public abstract class InterstitialLoader extends Interstitial {
    public static void load(Context context, String adUnitId, AdLoadRequest request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new ha()));
    }
}
