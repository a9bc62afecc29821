// Stand-in for Google Mobile Ads (not served here): holds the ad's full-screen callback.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class AdServiceClient {
    public CallbackWrapper callback;

    public void setCallback(CallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }
}
