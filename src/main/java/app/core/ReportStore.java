package app.core;

/**
 * Takes a finished report from the pipeline and hands it on to its readers.
 */
public interface ReportStore {
    void addReport(ReportCallback report);
}
