package app.core;

public final class ResultFormatter {
    private ResultFormatter() { }

    /** The text written in a report in place of a value that could not be read. */
    public static String format(Throwable error) {
        return error == null ? "error" : "error: " + error.getClass().getSimpleName();
    }
}
