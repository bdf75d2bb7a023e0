package app.core;

import org.json.JSONObject;

/**
 * The log entries a report carries.
 */
public interface LogRecorder {
    boolean hasLogs();

    JSONObject toJson();
}
