package app.core;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes one Report entity; every change is written to its row at once.
 */
public class ReportWrapper {
    private final Report report;

    public ReportWrapper(Report report) {
        this.report = report;
    }

    @NonNull
    public JSONObject toJson() {
        String data = report.data();
        if (data == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            ErrorReporter.logException(e);
            return new JSONObject();
        }
    }

    /** Puts each top-level key of the given JSON into the stored JSON. */
    public void merge(JSONObject json) {
        JSONObject merged = toJson();
        try {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, json.get(key));
            }
        } catch (JSONException e) {
            ErrorReporter.logException(e);
        }
        report.setData(merged.toString());
        report.update();
    }

    /** The reader is done with the report: its row is removed. */
    public void complete() {
        report.delete();
    }

    public int getType() {
        return report.type();
    }

    public Date getCreatedDate() {
        return report.createdDate();
    }

    public String getGuid() {
        return report.guid();
    }

    public int getUploadAttempts() {
        return report.attemptedCount();
    }

    public void setUploadAttempts(int attempts) {
        report.setAttemptedCount(attempts);
        report.update();
    }

    public Date getScheduledDate() {
        return report.lastUploadAttempt();
    }

    public void setScheduledDate(Date date) {
        report.setLastUploadAttempt(date);
        report.update();
    }

    public void setState(int state) {
        report.setState(state);
        report.update();
    }

    public Long getRowId() {
        return report.id();
    }
}
