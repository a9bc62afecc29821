package callbacks;

import androidx.core.splashscreen.SplashScreen;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the splash screen up while the flag is set; StateObserver clears it once the config has
 * loaded or failed.
 */
public final class KeepSplashOnCondition implements SplashScreen.KeepOnScreenCondition {
    public final AtomicBoolean keepOn;

    public KeepSplashOnCondition(AtomicBoolean keepOn) {
        this.keepOn = keepOn;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return this.keepOn.get();
    }
}
