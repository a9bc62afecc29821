// Stand-in for the consent platform (UMP), which is not served here: it keeps no consent, so a
// reset has nothing to clear.
package com.google.android.ump;

public final class ConsentInformation {
    public void reset() {
    }
}
