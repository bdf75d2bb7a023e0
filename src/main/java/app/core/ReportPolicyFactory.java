/*
 * Builds a location policy for one report config, passing the report store and the location source
 * given at construction into every policy it creates.
 */
package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy;

public class ReportPolicyFactory {
    private final BGReportDataStore reportStore;
    private final LocationSource clock;
    public ReportPolicyFactory(BGReportDataStore reportStore, LocationSource clock) {
        this.reportStore = reportStore;
        this.clock = clock;
    }
    /** Creates the policy for the supplied report. */
    public LocationPolicy createPolicy(BGReportConfig report) {
        // Returns a new policy on each call and caches nothing.
        return new
                com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicyImpl(
                        reportStore, report, clock
        );
    }
}
