package app.core;

import org.json.JSONObject;

/**
 * Handle of a report being written: takes the merged JSON and is completed once its reader is
 * done with it.
 */
public interface ReportCallback extends ReportEntry {
    void onComplete();

    void onReport(JSONObject report);
}
