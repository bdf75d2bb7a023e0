package app.core;

import com.dranenor.speedtestengine.reporting.ReportBuilder;

/**
 * Makes the builder of one report of the given type.
 */
public interface ReportProvider {
    ReportBuilder createBuilder(int type, ToggleState toggleProviders);
}
