package app.core;

public final class ExceptionDetails {
    private ExceptionDetails() { }

    /** The throwable's message, or the fallback when there is no throwable or message. */
    public static String messageOrDefault(Throwable throwable, String fallback) {
        if (throwable == null || throwable.getMessage() == null) {
            return fallback;
        }
        return throwable.getMessage();
    }
}
