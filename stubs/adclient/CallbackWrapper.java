// Stand-in for Google Mobile Ads (not served here): wraps the app's full-screen callback.
package adclient;

public final class CallbackWrapper {
    public final M1.r_2 callback;

    public CallbackWrapper(M1.r_2 callback) {
        this.callback = callback;
    }
}
