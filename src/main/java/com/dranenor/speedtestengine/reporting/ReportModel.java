/*
 * Wraps a stored Report in a ReportWrapper so the same object can receive report data and act as a
 * queue listener. onReport merges each incoming JSON object into the wrapped report, onComplete
 * completes it, and the other methods pass straight through.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.Report;
import app.core.ReportCallback;
import app.core.ReportWrapper;

import androidx.annotation.NonNull;

import java.util.Date;

import org.json.JSONObject;

public class ReportModel implements ReportCallback, ReportQueue.QueueListener {
    protected final ReportWrapper delegate;

    protected ReportModel(ReportWrapper delegate) {
        this.delegate = delegate;
    }

    public static ReportModel wrap(Report delegate) {
        return new ReportModel(new ReportWrapper(delegate));
    }

    @Override
    public void onComplete() {
        delegate.complete();
    }

    @Override
    public void onReport(JSONObject report) {
        delegate.merge(report);
    }

    @Override
    public @NonNull JSONObject toJson() {
        return delegate.toJson();
    }

    @Override
    public int getType() {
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

    @Override
    public void markAttempted() {
        // State 1 is the state that ReportQueue selects as queued, so after this call the report
        // is included in its counts, culls and takes.
        delegate.setState(1);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + delegate.getGuid();
    }

    Long getRowId() {
        return delegate.getRowId();
    }
}
