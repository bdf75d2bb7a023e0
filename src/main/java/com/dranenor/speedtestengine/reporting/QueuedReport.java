/*
 * Wraps a stored Report, through ReportWrapper, as a ReportEntry that ReportQueue can count,
 * schedule and delete. Reads go straight to the wrapper, and the setters change the wrapped
 * record's attempts, schedule date and state.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.Report;
import app.core.ReportEntry;
import app.core.ReportWrapper;

import androidx.annotation.NonNull;

import java.util.Date;

import org.json.JSONObject;

public class QueuedReport implements ReportEntry {
    private final ReportWrapper delegate;

    public QueuedReport(ReportWrapper delegate) {
        this.delegate = delegate;
    }

    public static QueuedReport wrap(Report delegate) {
        return new QueuedReport(new ReportWrapper(delegate));
    }

    @Override
    public @NonNull  JSONObject toJson() {
        return delegate.toJson();
    }

    @Override
    public @NonNull int getType() {
        return delegate.getType();
    }

    @Override
    public Date getCreatedDate() {
        return delegate.getCreatedDate();
    }

    @Override
    public @NonNull String getId() {
        return delegate.getGuid();
    }

    public int getUploadAttempts() {
        return delegate.getUploadAttempts();
    }

    public void setUploadAttempts(int attempts) {
        delegate.setUploadAttempts(attempts);
    }

    public Date getScheduledDate() {
        return delegate.getScheduledDate();
    }

    public void setScheduledDate(Date date) {
        delegate.setScheduledDate(date);
    }

    /**
     * In flight maps to state 2 and not in flight to state 1. ReportQueue only selects state 1
     * rows, so a report marked in flight is left out of its queries.
     */
    public void setInFlight(boolean inFlight) {
        int state = inFlight ? 2 : 1;
        delegate.setState(state);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + delegate.getGuid();
    }

    /**
     * Package-private so that ReportQueue.deleteReports can delete the row by its primary key.
     */
    Long getRowId() {
        return delegate.getRowId();
    }
}
