/*
 * Fills one background report as a ReportSink: submission opens the report with reason
 * "background", merges the trigger and legacy start data, optionally adds the tag config value,
 * then runs an asynchronous sensor step. That step is an RxJava Single subscribed on the main
 * thread and observed on the injected executor; it either completes at once, when the configured
 * sensor watch time is negative, or after the first build event. On completion the sensor result
 * is merged into the "start" section, the report is ended, the in-progress flag is cleared and the
 * caller's callback fires, after which flush may finalize the report.
 */
package com.dranenor.speedtestengine.reporting.bgreports.builder;

import app.core.ErrorReporter;
import app.core.ReportBuilderConfigProvider;
import app.core.ReportLogBuffer;
import app.core.ReportSink;
import app.core.SubmitCallback;
import app.core.ReportingAccess;

import android.annotation.SuppressLint;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;
import com.dranenor.speedtestengine.reporting.ReportBuilder;
import com.dranenor.speedtestengine.reporting.ReportDenyList;
import com.dranenor.speedtestengine.reporting.models.TimestampReport;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BGReportBuilderImpl implements ReportSink {

    private final Executor executor;
    private final ReportBuilder reportBuilder;
    private final app.core.ReportBuilder asyncBuilder;
    private final ReportLogBuffer logBuffer;
    private final ReportBuilderConfigProvider configProvider;

    /**
     * True from submitWithParams until onAsyncDone, guarding flush against finalizing a half-built
     * report.
     */
    private boolean inProgress = false;

    public BGReportBuilderImpl(Executor executor,
                               ReportBuilder reportBuilder,
                               app.core.ReportBuilder asyncBuilder,
                               ReportLogBuffer logBuffer,
                               ReportBuilderConfigProvider configProvider) {
        this.executor = executor;
        this.reportBuilder = reportBuilder;
        this.asyncBuilder = asyncBuilder;
        this.logBuffer = logBuffer;
        this.configProvider = configProvider;
    }

    @VisibleForTesting
    boolean isInProgress() {
        return inProgress;
    }

    @Override
    @AnyThread
    public String getId() {
        return reportBuilder.getGuid();
    }

    @Override
    public void flush() {
        // flush is only legal after the submit callback has run; calling it earlier throws instead
        // of finalizing.
        if (inProgress) {
            throw new IllegalArgumentException("In progress");
        }

        reportBuilder.finalizeReport();
    }

    @Override
    public void submit(final String trigger, @Nullable final String configKey,
                       @NonNull final SubmitCallback callback) {
        // Uses the shared reporting deny list when the caller supplies none.
        submitWithParams(trigger, configKey, ReportingAccess.getReporting(), callback);
    }

    @Override
    public void submitWithParams(final String trigger, @Nullable final String configKey,
                       @NonNull final ReportDenyList denyList, @NonNull final SubmitCallback callback) {
        Timber.d("SlowReports - BGReportBuilderImpl#createReport");

        // Set before any report work so that flush is rejected for the whole submission, including
        // the asynchronous part.
        inProgress = true;

        Timber.d("SlowReports - BGReportBuilderImpl#createReport initiation");
        // The report must be started first; the trigger, legacy start data and tag are merged into
        // it afterwards.
        reportBuilder.startReportWithReason("background", denyList);
        Timber.d("SlowReports - BGReportBuilderImpl#createReport after trigger");
        addTriggerData(trigger);

        Timber.d("SlowReports - BGReportBuilderImpl#createReport Legacy Ip Address");
        reportBuilder.addStartDataLegacy(denyList);

        // The tag config value is only added for a non-null key.
        if (configKey != null) {
            Timber.d("SlowReports - BGReportBuilderImpl#createReport add config value");
            reportBuilder.addConfigValue("tag", configKey);
        }

        startAsyncBuilder(callback);

    }

    @SuppressLint("CheckResult")
    private void startAsyncBuilder(@NonNull final SubmitCallback callback) {
        logBuffer.addEntry(
                "BGReportBuilderImpl#startAsyncBuilder",
                TimestampReport.createDefault());
        // The Single body runs on the main thread and the result handler on the executor, so
        // onAsyncDone and the submit callback run through the executor.
        Single
                .create(this::subscribeAsync)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.from(executor))
                .subscribe((app.core.ReportBuilder result, Throwable throwable) -> {
                    onAsyncDone(callback, result, throwable);
                });
    }

    private void subscribeAsync(SingleEmitter<app.core.ReportBuilder> emitter) {

        Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder ");
        logBuffer.addEntry("BGReportBuilderImpl#startAsyncBuilder : SingleOnSubscribe - subscribe," +
                        " Main",
                TimestampReport.createDefault());

        // A negative sensor watch time skips the asynchronous (sensor) build and completes immediately with the
        // same builder.
        if (configProvider.getConfig().getSensorWatchMaxMillis() < 0L) {
            Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder skipping async builder");
            emitter.onSuccess(asyncBuilder);
            return;
        }

        // Each build event completes the Single with asyncBuilder itself; RxJava ignores success
        // signals after the first, so only the first event counts.
        asyncBuilder.build(event -> {
            onAsyncEvent(emitter, (app.core.ReportBuilder) event);
        });
    }

    private void onAsyncEvent(SingleEmitter<app.core.ReportBuilder> emitter, app.core.ReportBuilder event) {
        Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder buildAsync");
        logBuffer.addEntry(
                "BGReportBuilderImpl#startAsyncBuilder : buildAsync : onEvent",
                TimestampReport.createDefault());

        emitter.onSuccess(asyncBuilder);
    }

    private void onAsyncDone(@NonNull final SubmitCallback callback,
                             app.core.ReportBuilder result,
                             Throwable error) throws JSONException {
        Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder asyncDone ");
        logBuffer.addEntry(
                "BGReportBuilderImpl#startAsyncBuilder : subscribe - accept, SBW",
                TimestampReport.createDefault());
        // A null result means the Single failed; the error is reported but the report is still
        // ended and the callback still fires.
        if (result == null) {
            ErrorReporter.report(error);
        } else {
            addStartData(result.getResult());
        }
        Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder addEndData");
        // Runs on both success and failure paths, so every submission yields an ended report.
        reportBuilder.endReportSimple();
        Timber.d("SlowReports - BGReportBuilderImpl#startAsyncBuilder endData added");
        logBuffer.addEntry(
                "BGReportBuilderImpl#startAsyncBuilder : subscribe - accept, end data added, SBW",
                TimestampReport.createDefault());

        // Cleared before the callback so that a caller flushing inside the callback does not hit
        // the in-progress check.
        inProgress = false;

        callback.onSubmitted(this);
    }


    /**
     * Add data about the trigger conditions to the "config" section.
     */
    private void addTriggerData(String trigger) {
        JsonReportBuilder values = new JsonReportBuilder();
        values.merge(JsonReportBuilder.buildJson(trigger, "config", "trigger"));
        reportBuilder.mergeIntoReport(values.getRoot());
    }

    private void addStartData(JSONObject data) {
        // A null or empty sensor result adds nothing, leaving the "start" section unchanged.
        if (data == null || data.length() == 0) {
            return;
        }
        reportBuilder.mergeIntoReport(data, "start");
    }

}
