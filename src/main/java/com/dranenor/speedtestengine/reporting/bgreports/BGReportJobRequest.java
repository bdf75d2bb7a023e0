package com.dranenor.speedtestengine.reporting.bgreports;

import java.util.concurrent.TimeUnit;

/**
 * How the background jobs run: the period of the report collection job and of the upload job, and
 * whether they survive a reboot.
 */
public class BGReportJobRequest {
    private boolean persisted;
    long reportCollectionServiceIntervalMs = TimeUnit.MINUTES.toMillis(15);
    long reportSubmitServiceIntervalMs = TimeUnit.MINUTES.toMillis(15);

    public static BGReportJobRequest create() {
        return new BGReportJobRequest();
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public long getReportCollectionServiceIntervalMs() {
        return reportCollectionServiceIntervalMs;
    }

    public void setReportCollectionServiceIntervalMs(long value) {
        reportCollectionServiceIntervalMs = value;
    }

    public long getReportSubmitServiceIntervalMs() {
        return reportSubmitServiceIntervalMs;
    }

    public void setReportSubmitServiceIntervalMs(long value) {
        reportSubmitServiceIntervalMs = value;
    }
}
