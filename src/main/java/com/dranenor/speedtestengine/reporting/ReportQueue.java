/*
 * Manages the stored upload queue of reports through a greenDAO DAO, where queued reports are rows
 * in state 1. takeForUpload trims the queue, then marks the chosen reports in flight and counts
 * one attempt for each. The caller later either requeues them, which reschedules them unless they
 * are exhausted, or releases them, which undoes the attempt. Trimming deletes queued rows that
 * reached the attempt limit, then the oldest rows beyond the queue size. Both limits come from a
 * ReportConfig and can be reloaded with updateSettings.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.DaoAccessor;
import app.core.ErrorReporter;
import app.core.Report;
import app.core.ReportConfig;
import app.core.StringBuilderFactory;

import android.database.sqlite.SQLiteBlobTooBigException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ReportQueue {

    public interface QueueListener {
        void markAttempted();
    }

    @VisibleForTesting
    static final int MAX_BATCH = 5;

    // # of reports stored
    private int maxReports;
    /**
     * Once a report's attempt count reaches this value, it counts as exhausted and is purged.
     */
    private int maxUploadAttempts;

    /**
     * Both queries are built on first use and then reused, and both select only state 1 rows.
     */
    @Nullable private CountQuery<Report> countQuery;
    @Nullable private Query<Report> listQuery;

    private final DaoAccessor daoProvider;

    public ReportQueue(ReportConfig settings, DaoAccessor daoProvider) {
        this.daoProvider = daoProvider;
        loadSettings(settings);
    }

    private void logMessage(String msg) {
        String prefix = "Queue: ";
        Log.v(LogTag.TAG, prefix + msg);
    }

    private void loadSettings(ReportConfig settings) {
        maxReports = settings.getQueueSize();
        maxUploadAttempts = settings.getMaxUploadAttempts();
    }

    private void trimQueue() {
        // Exhausted rows are purged first, so the excess count in cullExcess is taken after they
        // are gone, and good reports are not deleted to make room for exhausted ones.
        purgeQueue();
        cullExcess();
    }

    public void updateSettings(ReportConfig settings) {
        loadSettings(settings);
    }

    public void deleteReports(List<QueuedReport> entries) {
        AbstractDao dao = daoProvider.getDao();
        for (QueuedReport entry : entries) {
            // Deletes by primary key without trimming or checking the row's state.
            dao.deleteByKey(entry.getRowId());
        }
    }

    /**
     * Deletes the oldest queued reports beyond the maximum queue size.
     */
    @VisibleForTesting
    void cullExcess() {

        // For example, with maxReports 100 and 113 queued rows, excess is 13. The loop then
        // deletes 5, 5 and 3 rows, each time the oldest by created date.
        int excess = getQueuedCount() - maxReports;

        // Zero or a negative value means the queue is at or below its limit.
        if (excess < 1) {
            return;
        }

        ErrorReporter.log(
                "Queue deletes excess reports",
                StringBuilderFactory.create("Max=")
                        .append(maxReports)
                        .append(" deleted=")
                        .append(excess)
                        .toString());

        logMessage("Culling " + excess + " reports from queue");

        while (excess > 0) {
            int chunk = Math.min(excess, MAX_BATCH);
            deleteEntities(queryBatch(chunk));
            excess -= chunk;
        }
    }

    public int getQueuedCount() {
        if (countQuery == null) {
            // Built once and cached; only the count query itself runs on each call.
            countQuery = daoProvider.getDao().queryBuilder()
                    .where(ReportDao.Properties.State.in(1))
                    .buildCount();
        }

        return (int) countQuery.count();
    }

    @VisibleForTesting
    List<QueuedReport> loadQueued() {
        // Integer.MAX_VALUE as the limit returns every queued row, in the same order used for
        // uploads.
        List<Report> reports = queuedQuery()
                .limit(Integer.MAX_VALUE)
                .build()
                .list();
        ArrayList<QueuedReport> entries = new ArrayList<>(reports.size());
        for (Report report : reports) {
            entries.add(QueuedReport.wrap(report));
        }
        return entries;
    }

    public void requeueReports(List<QueuedReport> reports) {
        Date now = new Date();
        for (QueuedReport entry : reports) {
            // Each report leaves the in-flight state. Exhausted reports keep their old schedule
            // and are deleted by the trimQueue call below; the rest are rescheduled for now.
            entry.setInFlight(false);
            if (isExhausted(entry)) {
                ErrorReporter.log(
                        "Queue: report will be deleted on max uploads attempted",
                        null);
            } else {
                entry.setScheduledDate(now);
            }
        }
        trimQueue();
    }

    private void deleteEntities(List<Report> reports) {
        for (Report report : reports) {
            daoProvider.getDao().delete(report);
        }
    }

    public void notifyListener(QueueListener listener) {
        // The listener is marked first, so a report that has just entered state 1 is counted
        // before the excess is culled.
        listener.markAttempted();
        cullExcess();
    }

    @VisibleForTesting
    void purgeQueue() {
        List<Report> entities = loadBatch(MAX_BATCH);
        // Deletes in batches of MAX_BATCH until the query comes back empty. For example, 12
        // exhausted rows are deleted as 5, 5 and 2, and the next empty result ends the loop. This
        // relies on deleted rows dropping out of the next query.
        while (!entities.isEmpty()) {
            deleteEntities(entities);
            entities = loadBatch(MAX_BATCH);
        }
    }

    /**
     * Trims the queue, then marks up to {@code count} pending reports of the given types
     * as in flight and counts an upload attempt for each.
     */
    public List<QueuedReport> takeForUpload(int count, @NonNull Collection<Integer> types) {
        try {
            trimQueue();
            QueryBuilder<Report> builder = queuedQuery();
            // Restricts the queued query to the requested report types, keeping its order of
            // oldest attempt first.
            builder.where(ReportDao.Properties.Type.in(types.toArray()));
            builder.limit(count);
            List<Report> reports = builder.build().list();
            List<QueuedReport> entries = new ArrayList<>(reports.size());
            for (Report report : reports) {
                QueuedReport queuedReport = QueuedReport.wrap(report);
                queuedReport.setInFlight(true);
                // The attempt is counted when the report is taken, not when the upload ends;
                // releaseReports takes it back.
                queuedReport.setUploadAttempts(queuedReport.getUploadAttempts() + 1);
                entries.add(queuedReport);
            }
            return entries;
        } catch (SQLiteBlobTooBigException e) {
            ErrorReporter.logException(e);
            // If a row is too large to read, every row in the table is deleted, not just queued
            // ones, and the caller gets an empty list.
            daoProvider.getDao().deleteAll();
            return new ArrayList<>();
        }
    }

    private List<Report> queryBatch(int count) {
        if (listQuery == null) {
            // The query is built with the first count passed in; setLimit updates the limit for
            // later calls.
            listQuery = daoProvider.getDao().queryBuilder()
                    .where(ReportDao.Properties.State.in(1))
                    .orderAsc(ReportDao.Properties.CreatedDate)
                    .limit(count)
                    .build();
        }
        listQuery.setLimit(count);
        return listQuery.list();
    }

    public int getMaxReports() {
        return maxReports;
    }

    public int getMaxUploadAttempts() {
        return maxUploadAttempts;
    }

    private boolean isExhausted(QueuedReport report) {
        // The comparison is inclusive: with a maximum of 3, a report on its third attempt is
        // exhausted. loadBatch uses the same threshold.
        return report.getUploadAttempts() >= maxUploadAttempts;
    }

    public void releaseReports(List<QueuedReport> reports) {
        for (QueuedReport entry : reports) {
            entry.setInFlight(false);
            // Undoes the increment from takeForUpload without going below zero: 1 becomes 0, and 0
            // stays 0.
            int previousCount = entry.getUploadAttempts() - 1;
            int max = Math.max(0, previousCount);
            entry.setUploadAttempts(max);
        }
    }

    private QueryBuilder<Report> queuedQuery() {
        // Reports with the oldest last upload attempt come first, and created date breaks ties.
        return daoProvider.getDao().queryBuilder()
                .where(ReportDao.Properties.State.in(1))
                .orderAsc(ReportDao.Properties.LastUploadAttempt)
                .orderAsc(ReportDao.Properties.CreatedDate);
    }

    private List<Report> loadBatch(int maxBatch) {
        return daoProvider.getDao()
                .queryBuilder()
                .where(ReportDao.Properties.AttemptedCount.ge(maxUploadAttempts),
                       ReportDao.Properties.State.eq(1))
                .limit(maxBatch)
                .list();
    }
}
