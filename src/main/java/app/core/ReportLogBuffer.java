package app.core;

/**
 * The report log that report building writes to; ReportLogger keeps it.
 */
public interface ReportLogBuffer extends LogRecorder {
    void addEntry(String message, AutoValueBase payload);
}
