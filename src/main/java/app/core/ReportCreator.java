package app.core;

/**
 * Opens a new stored report with the given guid and type.
 */
public interface ReportCreator {
    ReportCallback createReport(String guid, int type);
}
