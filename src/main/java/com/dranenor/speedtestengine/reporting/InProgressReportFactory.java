/*
 * Creates one in-progress report per call. Each call builds a fresh ReportWorker, which at once
 * queues the opening of a report for the tag and version on the shared executor, and wraps that
 * worker in an InProgressReportImpl. The executor, report creator and augmenter are shared by
 * every report this factory makes.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.ReportCreator;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class InProgressReportFactory {

    private final Executor executor;
    private final ReportCreator reportFactory;
    private final ReportAugmenter reportStore;

    public InProgressReportFactory(@NonNull Executor executor,
                                   @NonNull ReportCreator reportFactory,
                                   @NonNull ReportAugmenter reportStore) {
        this.executor = executor;
        this.reportFactory = reportFactory;
        this.reportStore = reportStore;
    }

    public InProgressReport createReport(@NonNull String tag, int version) {
        // Nothing is cached: two calls with the same tag and version open two separate reports.
        return new InProgressReportImpl(new InProgressReportImpl.ReportWorker(executor,
                reportFactory, tag, version, reportStore));
    }
}
