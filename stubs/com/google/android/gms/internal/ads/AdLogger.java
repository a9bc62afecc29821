// Stand-in for Google Mobile Ads (not served here): its warning log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdLogger {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
