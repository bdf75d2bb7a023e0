package app.core;

import timber.log.Timber;

/**
 * The process-wide log that the SDK's file loggers write to, one tag per source file.
 */
public final class SharedInstance {
    public void log(String file, String message, LogLevel level) {
        Timber.tag(file).log(priority(level), message);
    }

    private static int priority(LogLevel level) {
        switch (level) {
            case ERROR:
                return android.util.Log.ERROR;
            case WARN:
                return android.util.Log.WARN;
            case DEBUG:
                return android.util.Log.DEBUG;
            default:
                return android.util.Log.INFO;
        }
    }
}
