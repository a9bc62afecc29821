// Stand-in for Google Mobile Ads (not served here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
}
