// Stand-in for Google Mobile Ads (not served here): an interstitial ad as the app shows it.
package ads;

import android.app.Activity;

public abstract class Interstitial {
    public abstract void show(Activity activity);
}
