package com.dranenor.speedtestengine.reporting;

import androidx.annotation.AnyThread;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.json.JSONObject;

/**
 * A report that is currently in progress. Data can be submitted to it until it is
 * processed or deleted.
 */
@AnyThread
public interface InProgressReport {
    /**
     * Submits data to be merged into the report.
     *
     * The completion callback will trigger when the json has been added to the report. The error
     * callback will trigger if the report was previously processed or deleted, or an unexpected
     * error occurs.
     * @param reportData The data to add to the report
     * @return the completable to be notified when the submit finishes
     */
    Completable submit(Single<JSONObject> reportData);

    /**
     * Processes the report once all pending submits have finished. This method may be called
     * multiple times.
     *
     * The completable will complete successfully once the report has been processed.
     * It may return an error if the process failed or if the report was deleted
     * previously.
     *
     * Once process is called then no more json data will be accepted for this report.
     */
    Completable process();

    /**
     * Deletes this report immediately. The delete operation will complete once all the
     * pending submits have been completed with an exception and the report has been finished.
     * If the report was already processed, the returned completable errors.
     */
    Completable delete();

    /**
     * Returned by submit or process once the report has been deleted.
     */
    class AlreadyDeletedException extends Exception {}
    /**
     * Returned by submit after processing, and by delete once the report has been processed.
     */
    class AlreadyProcessedException extends Exception {}
    /**
     * Given to every pending submit, and to any waiting process call, that a delete cut short.
     */
    class DeletePreemptedException extends Exception {}
}
