package app.core;

import timber.log.Timber;

/**
 * The SDK's error channel: faults that the code catches and does not rethrow are reported here.
 * Reports and logs are written to the log at error and warning level respectively.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void report(String message, String detail) {
        Timber.e("%s: %s", message, detail);
    }

    public static void report(String tag, String message, String detail) {
        Timber.tag(tag).e("%s: %s", message, detail);
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }

    public static void reportMessage(String message, Object extras, Throwable cause) {
        Timber.e(cause, "%s %s", message, extras == null ? "" : extras);
    }

    public static void log(String message, String detail) {
        Timber.w("%s: %s", message, detail);
    }

    public static void log(String tag, String message, String detail) {
        Timber.tag(tag).w("%s: %s", message, detail);
    }

    public static void logException(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logWithExtras(String tag, String message, String extras) {
        log(tag, message, extras);
    }
}
