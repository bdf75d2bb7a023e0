package app.core;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Builds one part of a report, possibly asynchronously; state 0 is idle, 1 building, 2 done.
 */
public interface ReportBuilder {
    void build(BuildListener listener);

    int getState();

    @Nullable
    JSONObject getResult();
}
