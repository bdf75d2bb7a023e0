package app.core;

import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * The SDK's own usage events and the signal-data flag, written to the log.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() { }

    public static void setSignalDataEnabled(String enabled) {
        Timber.i("signalDataEnabled=%s", enabled);
    }

    public static void trackEvent(String name, @Nullable AddressValue extra, int level) {
        Timber.i("event %s %s level=%d", name, extra == null ? "" : extra, level);
    }
}
