package app.core;

import com.dranenor.speedtestengine.reporting.ReportDenyList;

/**
 * The deny list that applies to report sections built without a per-report one.
 */
public final class ReportingAccess {
    private ReportingAccess() {}

    public static ReportDenyList getReporting() {
        return ReportDenyList.getDefaultReportDenyList();
    }
}
