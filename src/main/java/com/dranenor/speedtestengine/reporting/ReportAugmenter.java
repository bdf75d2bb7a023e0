/*
 * Adds location fields to a report, then hands the report to the ReportStore. attachLocation
 * builds one FieldSet for each phase, start and end, with the path [phase, location]. Each
 * FieldSet goes through addLocationReport: it is evaluated against the report on the injected
 * scheduler, resolved on the io scheduler, and applied back on the injected scheduler. The report
 * is queued only after both phases complete.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.FieldSet;
import app.core.GeocoderProvider;
import app.core.Observers;
import app.core.ReportCallback;
import app.core.ReportStore;

import android.content.Context;
import android.location.Geocoder;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;

public class ReportAugmenter {

    private final Scheduler scheduler;
    private final ReportStore reportQueue;
    private final GeocoderProvider geocoderFactory;

    public ReportAugmenter(Context context, ExecutorService executor, ReportStore reportQueue) {
        this(
                Schedulers.from(executor),
                reportQueue,
                () -> createGeocoder(context)
        );
    }

    private static Geocoder createGeocoder(Context context) {
        // Uses a fixed US locale whatever the device locale is.
        return new Geocoder(context, Locale.US);
    }

    @AnyThread
    public void attachLocation(ReportCallback report) {
        // flatMapCompletable may run the two phases at the same time. An error from either phase
        // skips queueReport and goes to the observer.
        Observable.fromArray(ReportKeys.START, ReportKeys.END)
                .map(phase -> fieldSetWithLocation(phase))
                .flatMapCompletable(fields -> augmentReport(report, fields))
                .observeOn(scheduler)
                .doOnComplete(() -> queueReport(report))
                .subscribe(Observers.completableObserver(true));
    }

    private FieldSet fieldSetWithLocation(String phaseName) {
        return toFieldSet(Arrays.asList(phaseName, ReportKeys.LOCATION));
    }

    @VisibleForTesting
    ReportAugmenter(
            Scheduler scheduler,
            ReportStore reportQueue,
            GeocoderProvider geocoderFactory
        ) {
        this.scheduler = scheduler;
        this.reportQueue = reportQueue;
        this.geocoderFactory = geocoderFactory;
    }

    private CompletableSource augmentReport(ReportCallback report, FieldSet fieldSet) {
        return addLocationReport(fieldSet, report);
    }

    private void queueReport(ReportCallback report) throws JSONException {
        reportQueue.addReport(report);
    }

    @NonNull
    @VisibleForTesting
    protected FieldSet toFieldSet(List<String> path) {
        // Protected and visible for testing, so a test can return a fake FieldSet for a given
        // path.
        return new FieldSet(geocoderFactory, path);
    }

    private static Boolean evaluateField(FieldSet fieldSet, Boolean enabled) {
        return fieldSet.resolve(enabled);
    }

    private static void applyField(FieldSet fieldSet, Boolean enabled, ReportCallback report) {
        fieldSet.apply(enabled, report);
    }

    @VisibleForTesting
    Completable addLocationReport(final FieldSet fieldSet, final ReportCallback report) {

        // fromCallable defers the evaluation until subscription, and subscribeOn runs it on the
        // injected scheduler.
        Single<Boolean> evaluateReport = Single.fromCallable(() -> evaluateReport(fieldSet, report))
                .subscribeOn(scheduler);

        // The three steps run in sequence: the evaluate result feeds resolve, and the resolved
        // flag feeds apply.
        return evaluateReport
                .flatMap(enabled -> evaluateFieldAsync(fieldSet, enabled))
                .flatMapCompletable(enabled -> applyFieldAsync(fieldSet, report, enabled));
    }

    private static Boolean evaluateReport(FieldSet fieldSet, ReportCallback report) {
        return fieldSet.evaluate(report);
    }

    private static SingleSource<Boolean> evaluateFieldAsync(FieldSet fields, Boolean enabled) {
        // The resolve step runs on the shared io pool rather than the injected scheduler used by
        // the other two steps.
        return Single.fromCallable(()-> evaluateField(fields, enabled))
                .subscribeOn(Schedulers.io());
    }

    private CompletableSource applyFieldAsync(FieldSet fields, ReportCallback report, Boolean enabled) {
        // Writing into the report runs on the injected scheduler.
        return Completable.fromAction(() -> applyField(fields, enabled, report))
                .subscribeOn(scheduler);
    }
}
