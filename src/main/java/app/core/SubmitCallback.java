package app.core;

/**
 * Told when a report sink has handled a submitted report.
 */
public interface SubmitCallback {
    void onSubmitted(ReportSink reportSink);
}
