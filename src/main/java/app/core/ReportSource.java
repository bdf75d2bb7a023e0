package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;

/**
 * Exposes a BackgroundReport through getReport, plus a clear method.
 */
public interface ReportSource {
    void clear();

    BGReportConfig getReport();
}
