package config;

import android.util.Log;

import app.network.model.NetworkConfigResponse;

/**
 * The settings the server's config sets, and the app's error log.
 */
public final class AppConfig {
    public static boolean adsEnabled;
    public static String feedbackUrl;

    public static void applyConfig(final NetworkConfigResponse config) {
        adsEnabled = Boolean.TRUE.equals(config.showAd);
        feedbackUrl = config.feedbackUrl;
    }

    public static void logError(final String tag, final Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    // The callers' other names for logError.
    public static void logException(final String tag, final Throwable error) {
        logError(tag, error);
    }

    public static void recordException(final String tag, final Throwable error) {
        logError(tag, error);
    }
}
