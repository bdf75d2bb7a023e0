package app.core;

import androidx.annotation.NonNull;

import java.util.Date;

import org.json.JSONObject;

/**
 * A stored report as seen by its readers: its JSON, type, creation date and guid.
 */
public interface ReportEntry {
    @NonNull JSONObject toJson();

    int getType();

    Date getCreatedDate();

    @NonNull String getId();
}
