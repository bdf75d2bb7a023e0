/*
 * Runs a report's lifecycle as a lock-guarded state machine. A report can go from ACTIVE to
 * PROCESS_PENDING to PROCESSED, or from ACTIVE or PROCESS_PENDING to DELETED. submit records a
 * pending subject, waits for the JSON single, then merges the JSON into the report through the
 * worker on its executor. process starts the close right away when no submits are pending;
 * otherwise the last finished submit starts it from removeSubject. delete errors every waiting
 * subject, cancels JSON singles that have not emitted, and flushes the report. Only the state, the
 * pending list and the shared pending subject are touched under the lock. All subject signals and
 * worker calls happen after it is released.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.ErrorReporter;
import app.core.ReportCallback;
import app.core.ReportCreator;
import app.core.SignalResult;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

@AnyThread
public class InProgressReportImpl implements InProgressReport {

    // Private data
    private final Lock lock = new ReentrantLock();

    /**
     * Starts ACTIVE. PROCESSED is set as soon as processing starts, and set again by completeWith.
     */
    @GuardedBy("mLock") private ReportState state = ReportState.ACTIVE;
    /**
     * Holds one subject for each submit whose JSON or write has not finished. process waits until
     * this list is empty.
     */
    @GuardedBy("mLock") private final List<CompletableSubject> pendingSubjects = new LinkedList<>();
    /**
     * Holds the subject given to process callers before the close has finished. completeWith
     * completes it, or delete errors it with DeletePreemptedException, and then it is cleared.
     */
    @GuardedBy("mLock") @Nullable private CompletableSubject pendingCompletable;

    /**
     * Collects the subscriptions to submitted JSON singles, so delete can cancel those that have
     * not emitted. Writes already handed to the worker are not tracked here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Finished only by completeWith. It is returned to process calls made once the state is
     * PROCESSED.
     */
    private final CompletableSubject processedCompletable = CompletableSubject.create();
    /**
     * Errors with AlreadyProcessedException when processing starts. Otherwise delete subscribes it
     * to the flush. Every later delete returns this same instance.
     */
    private final CompletableSubject deletedCompletable = CompletableSubject.create();

    // Fields that are not synchronized
    private final ReportWorker worker;


    public InProgressReportImpl(ReportWorker worker) {
        this.worker = worker;
    }

    /**
     * close runs on the worker's executor. completeWith finishes processedCompletable; the chain's
     * own terminal event is consumed here.
     */
    protected void startProcess() {
        // The empty handlers consume the chain's terminal event, so an error reaches
        // completeWithError without also going to RxJava's global error handler.
        worker.close()
                .doOnError(error -> completeWithError(error))
                .doOnComplete(() -> completeWithSuccess())
                .subscribe(() -> { }, error -> { });
        // This runs right after the close is subscribed, without waiting for it to finish. A
        // delete after this point sees the AlreadyProcessedException.
        deletedCompletable.onError(new AlreadyProcessedException());
    }

    @GuardedBy("mLock")
    private CompletableSubject getOrCreatePendingSubject() {
        // Creating the subject lazily means every process caller in the same phase gets the same
        // subject.
        if (pendingCompletable == null) {
            pendingCompletable = CompletableSubject.create();
        }
        return pendingCompletable;
    }

    @Override
    public Completable process() {
        CompletableSubject subject = null;
        boolean doStartProcess = false;
        Completable result = null;
        lock.lock();
        try {
            switch (state) {
                // Example: with two submits in flight, process moves the state to PROCESS_PENDING
                // and returns the shared subject. When the second write finishes, removeSubject
                // sees the list empty, sets PROCESSED and starts the close.
                case ACTIVE: {
                    if (pendingSubjects.isEmpty()) {
                        // The state becomes PROCESSED before the close runs. A second process call
                        // made now gets processedCompletable, which completeWith finishes together
                        // with this subject.
                        state = ReportState.PROCESSED;
                        subject = getOrCreatePendingSubject();
                        doStartProcess = true;
                    } else {
                        state = ReportState.PROCESS_PENDING;
                        result = getOrCreatePendingSubject();
                    }
                    break;
                }
                case DELETED: {
                    // Already deleted
                    result = Completable.error(new AlreadyDeletedException());
                    break;
                }
                case PROCESS_PENDING: {
                    result = getOrCreatePendingSubject();
                    break;
                }
                case PROCESSED: {
                    result = processedCompletable;
                    break;
                }
                default: {
                    throw new IllegalStateException("Unhandled state: " + state);
                }
            }
        } finally {
            lock.unlock();
        }

        // Start the process outside of the locked state
        if (doStartProcess) {
            startProcess();
        }

        // At last return the result
        if (result != null) {
            // result is null only in the ACTIVE branch with no pending submits, where the new
            // pending subject is returned instead.
            return result;
        }

        return subject;
    }

    @Override
    public Completable delete() {
        ArrayList<CompletableSubject> subjects = new ArrayList<>() ;
        lock.lock();
        try {
            if (state == ReportState.DELETED || state == ReportState.PROCESSED) {
                // After a delete, this is the first delete's flush result. After processing has
                // started, it is the AlreadyProcessedException error.
                return deletedCompletable;
            }

            state = ReportState.DELETED;

            // A PROCESS_PENDING report has process callers waiting on this subject, so they are
            // preempted along with the submits.
            if (pendingCompletable != null) {
                // Move the pending completable out
                subjects.add(pendingCompletable);
                pendingCompletable = null;
            }

            subjects.addAll(pendingSubjects);
            pendingSubjects.clear();

        } finally {
            lock.unlock();
        }

        // Since we've canceled the pending json disposables lets free them
        disposables.dispose();

        // Notify all writers that they will not be writing to disk
        DeletePreemptedException pendingPreempted = new DeletePreemptedException();
        // All pending subjects receive the same exception instance.
        for (CompletableSubject subject : subjects) {

            subject.onError(pendingPreempted);
        }

        // Now that all pending subjects are dealt with we can finish the report
        worker.flush().subscribe(deletedCompletable);

        return deletedCompletable;
    }

    private void completeWithSuccess() {
        completeWith(SignalResult.success(null));
    }

    private void completeWithError(Throwable error) {
        completeWith(SignalResult.failure(error));
    }

    protected void completeWith(SignalResult result) {
        // Set the report state
        ArrayList<CompletableSubject> subjects = new ArrayList<>();
        lock.lock();
        try {
            // Forced to PROCESSED whatever the state was. Both subjects are collected under the
            // lock and signalled after it is released.
            state = ReportState.PROCESSED;

            // processedCompletable is finished only here; startProcess consumes the close chain's
            // own terminal event.
            subjects.add(processedCompletable);

            if (pendingCompletable != null) {
                subjects.add(pendingCompletable);
                pendingCompletable = null;
            }
        } finally {
            lock.unlock();
        }

        for (CompletableSubject subject : subjects) {
            // SignalResult.success(null) completes the subjects, and a failure errors them all
            // with the same Throwable.
            if (result.isSuccess()) {
                subject.onComplete();
            } else {
                subject.onError(result.getError());
            }
        }
    }

    @Override
    public Completable submit(Single<JSONObject> single) {

        CompletableSubject subject = null;
        lock.lock();
        try {
            switch (state) {
                case DELETED: {
                    AlreadyDeletedException exception = new AlreadyDeletedException();
                    ErrorReporter.reportException(exception);
                    // Each rejected submit is also sent to ErrorReporter before the error
                    // Completable is returned.
                    return Completable.error(exception);
                }
                // PROCESS_PENDING rejects new data too, so the set of pending submits can only
                // shrink until processing starts.
                case PROCESS_PENDING:
                case PROCESSED: {
                    AlreadyProcessedException exception = new AlreadyProcessedException();
                    ErrorReporter.reportException(exception);
                    return Completable.error(exception);
                }
                case ACTIVE: {
                    // The subject is listed as pending before the single is subscribed. That way a
                    // process call made while the JSON is still being produced waits for it.
                    subject = CompletableSubject.create();
                    pendingSubjects.add(subject);
                    break;
                }
                default: {
                    throw new IllegalStateException("Unhandled state: " + state);
                }
            }
        } finally {
            lock.unlock();
        }

        final CompletableSubject subjectCopy = subject;
        // The subscribe happens outside the lock, so a single that emits synchronously can write
        // and complete the subject before submit returns. The subject replays that terminal event
        // to the caller.
        single.subscribe(new SingleObserver<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Track the disposable so a delete can cancel it
                disposables.add(d);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                writeReport(subjectCopy, jsonObject);

            }

            @Override
            public void onError(Throwable e) {
                // A failed single fails only its own submit. Processing still starts once the
                // other pending submits finish.
                failSubject(subjectCopy, e);
            }
        });

        return subject;
    }

    protected void writeReport(CompletableSubject subject, JSONObject jsonObject) {
        // The write runs on the worker's executor. It is not tracked in disposables, so delete
        // does not cancel a write that has already started.
        worker.write(jsonObject)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Do nothing for worker controlled subjects
                    }

                    @Override
                    public void onComplete() {
                        // The subject is removed before it is signalled, so a process call made
                        // from the caller's completion handler already sees it gone.
                        removeSubject(subject);
                        subject.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeSubject(subject);
                        subject.onError(e);
                    }
                });
    }

    protected void failSubject(CompletableSubject subject, Throwable error) {
        removeSubject(subject);
        subject.onError(error);
    }

    private void removeSubject(CompletableSubject subject) {
        // Clear the pending subjects
        boolean doStartProcess = false;
        lock.lock();
        try {
            // Removing a subject that delete already cleared does nothing. Processing starts only
            // if the report was waiting in PROCESS_PENDING and this was the last pending submit.
            pendingSubjects.remove(subject);
            if (state == ReportState.PROCESS_PENDING && pendingSubjects.isEmpty()) {
                state = ReportState.PROCESSED;
                doStartProcess = true;
            }
        } finally {
            lock.unlock();
        }
        // Start the process outside of the locked state
        if (doStartProcess) {
            startProcess();
        }
    }

    /*
     * Wraps the report handle and runs its operations as completables.
     */
    @AnyThread
    @VisibleForTesting
    static class ReportWorker {

        /**
         * This executor runs every report operation. Each of close, flush and write moves its work
         * onto it with subscribeOn.
         */
        private final Executor executor;
        private final ReportAugmenter sink;

        /**
         * This field is set by openReport on the executor and read only by tasks that also run
         * there.
         */
        private ReportCallback reportHandle;

        public ReportWorker(@NonNull Executor executor,
                            @NonNull ReportCreator reportFactory,
                            @NonNull String tag,
                            int version,
                            @NonNull ReportAugmenter sink) {
            this.executor = executor;
            this.sink = sink;
            // Opening is queued on the executor. write, flush and close run after it only if the
            // executor runs tasks in order.
            executor.execute(() -> openReport(reportFactory, tag, version));
        }

        private void openReport(ReportCreator reportFactory, String tag, int version) {

            ReportCallback handle = reportFactory.createReport(tag, version);
            reportHandle = handle;
        }

        public Completable close() {
            // Nothing runs until the Completable is subscribed. A Throwable thrown by
            // attachLocation becomes an error on this Completable.
            return Completable.create(emitter -> doClose(emitter))
                    .subscribeOn(Schedulers.from(executor));
        }

        /**
         * Runs on the executor.
         */
        private void doClose(CompletableEmitter emitter) {
            sink.attachLocation(reportHandle);
            emitter.onComplete();
        }

        public Completable flush() {
            return Completable.create(emitter -> doFlush(emitter))
                    .subscribeOn(Schedulers.from(executor));
        }

        private void doFlush(CompletableEmitter emitter) {
            // The handle's onComplete is called before the emitter completes, so
            // deletedCompletable completes only after the report has been finished.
            reportHandle.onComplete();
            emitter.onComplete();
        }

        public Completable write(JSONObject report) {
            // Each write reads the handle's current JSON, merges the new data into it with the
            // default strategy (arrays replace arrays), and hands the merged root back through
            // onReport.
            return new Completable() {

                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    // Because the constructor rejects null, a null from toJson makes this throw
                    // NullPointerException.
                    JsonReportBuilder jsonWriter = new JsonReportBuilder(reportHandle.toJson());
                    jsonWriter.merge(report);
                    reportHandle.onReport(jsonWriter.getRoot());
                    observer.onComplete();
                }
            }.subscribeOn(Schedulers.from(executor));
        }
    }

    /**
     * DELETED and PROCESSED are both terminal: no code path leaves either of them for another
     * state.
     */
    private enum ReportState {
        ACTIVE,
        DELETED,
        PROCESS_PENDING,
        PROCESSED
    }
}
