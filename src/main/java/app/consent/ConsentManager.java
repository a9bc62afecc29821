package app.consent;

import com.google.android.ump.ConsentInformation;

/**
 * The app's consent manager, over the consent platform's information for this device.
 */
public final class ConsentManager {
    public final ConsentInformation consentInformation;

    public ConsentManager(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }
}
