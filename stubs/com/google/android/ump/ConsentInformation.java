// Stand-in for the consent platform (UMP), which is not served here: answers as a user who has not
// decided yet, before and after a reset.
package com.google.android.ump;

public final class ConsentInformation {
    public static final int UNKNOWN = 0;

    public int getConsentStatus() {
        return UNKNOWN;
    }

    public void reset() {
    }
}
