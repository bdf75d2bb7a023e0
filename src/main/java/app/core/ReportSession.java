package app.core;

import com.dranenor.speedtestengine.reporting.ReportBuilder;

/**
 * One report being built on request, holding its builder.
 */
public class ReportSession {
    private final ReportBuilder builder;

    public ReportSession(ReportBuilder builder) {
        this.builder = builder;
    }
}
