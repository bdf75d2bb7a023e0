package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReport;

/**
 * Exposes a BackgroundReport through getReport, plus a clear method.
 */
public interface ReportSource {
    void clear();

    BackgroundReport getReport();
}
