/*
 * Decides whether a background report may be created, using the last report state in
 * BGReportDataStore and the thresholds in BGReportConfig. Report times are compared against the
 * snapshot's wall clock, while location age uses the elapsed realtime clock, so both checks share
 * one ClockSnapshot. Locations come from LocationSource. isTimeAllowed runs on the io scheduler
 * and isDistanceAndTimeAllowed on the computation scheduler.
 */
package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.core.LocationSource;
import app.core.OptionalValue;
import app.core.SignalResult;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class LocationPolicyImpl implements LocationPolicy {
    final LocationSource locationProvider;
    final BGReportDataStore reportStore;
    final BGReportConfig config;

    public LocationPolicyImpl(
            BGReportDataStore reportStore,
            BGReportConfig config,
            LocationSource locationProvider) {

        this.reportStore = reportStore;
        this.locationProvider = locationProvider;
        this.config = config;
    }

    /**
     * Returns Long.MAX_VALUE for a missing or future report date, so any minimum interval passes.
     * For example, last=1000 and now=5000 gives 4000, but last=6000 and now=5000 gives MAX_VALUE.
     */
    private long getMillisSinceReport(ClockSnapshot clock, @Nullable Date lastSummaryReport) {
        if (lastSummaryReport != null && lastSummaryReport.getTime() <= clock.getWallTimeMillis()) {
            return clock.getWallTimeMillis() - lastSummaryReport.getTime();
        }
        return Long.MAX_VALUE;
    }

    @Override
    @SuppressLint("TimberArgTypes")
    public Single<Boolean> isTimeAllowed(final ClockSnapshot clock) {
        // The config value is read when the method is called, but the store is read inside create,
        // so each subscription sees the stored report as it is at subscription time.
        final long minIntervalMillis = config.getMinReportIntervalMillis();
        return Single.<Boolean>create(emitter -> {
            BGReportDataStore.LastKnownReport state = reportStore.getLastKnownReport();
            long timeSinceLastReport = getMillisSinceReport(clock, state.getLastReportDate());
            // For example, a 60000 ms minimum interval with 30000 ms since the last report emits
            // false, and a missing last report emits true.
            boolean isTimeAllowed = timeSinceLastReport >= minIntervalMillis;

            Timber.v(
                    "isTimeFromLastAllowsNewSample=%s (now=%tc last=%s frequency=%s)",
                    isTimeAllowed,
                    clock.getWallTimeMillis(),
                    state.getLastReportDate(),
                    minIntervalMillis);
            emitter.onSuccess(isTimeAllowed);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * @return milliseconds since location was updated or Long.MAX_VALUE if location is null
     */
    private long getLocationAgeMillis(ClockSnapshot clock, @Nullable Location location) {
        // A null location gets the largest age, so a refresh is required for any configured
        // maximum below Long.MAX_VALUE.
        if (location == null) {
            return Long.MAX_VALUE;
        }

        // Both times are in the elapsed realtime domain, so wall clock changes don't skew the age.
        // For example, a snapshot at 100000 ms and a fix at 40000000000 ns (40000 ms) give an age
        // of 60000 ms.
        return clock.getElapsedRealtimeMillis()
                - TimeUnit.NANOSECONDS.toMillis(
                        location.getElapsedRealtimeNanos());
    }

    /**
     * Wraps LocationSource#observeResults and forwards the Single unmodified.
     */
    @Override
    public Single<OptionalValue<Location>> getLastKnownLocation() {
        return locationProvider.observeResults();
    }

    @Override
    @SuppressLint("TimberArgTypes")
    public boolean isLocationRefreshRequired(
            final ClockSnapshot clock,
            @Nullable final Location location) {

        final long locationAge = getLocationAgeMillis(clock, location);

        // The comparison is strict: a location exactly at the maximum age is still accepted.
        boolean requiresRefresh = locationAge > config.getMaxLocationAgeMillis();
        Timber.v(
                "isLastKnownLocationRequireLocationRefresh=%s"
                        + " (now=%tc last=%tc"
                        + " maxLocationAge=%s)",

                requiresRefresh,
                clock.getWallTimeMillis(),
                location == null ? location : clock.toWallTime(
                        TimeUnit.NANOSECONDS.toMillis(
                                location.getElapsedRealtimeNanos())),

                config.getMaxLocationAgeMillis());
        return requiresRefresh;
    }

    /**
     * Request a current location
     * <p>
     * A location is emitted as a successful SignalResult. Location request timeouts and
     * cancellations are emitted as an error SignalResult, all other errors error the returned
     * Single.
     *
     * @return Successful SignalResult, or an error SignalResult if the location request timed out
     * or was cancelled
     */
    @Override
    public Single<SignalResult> requestCurrentLocation() {
        // setDisposable links the inner subscription to the returned Single, so disposing the
        // Single cancels the pending location request.
        return Single.create(
                emitter -> emitter.setDisposable(locationProvider.observeLocation(config).subscribe((result, error) -> {
                    if (result != null) {
                        emitter.onSuccess(SignalResult.success(result));
                    } else if (error instanceof TimeoutException
                            || error instanceof CancellationException) {
                        // Timeouts and cancellations are delivered as a successful Single carrying
                        // an error SignalResult, so the caller can fall back on another location
                        // instead of failing.
                        emitter.onSuccess(SignalResult.error(error));
                    } else {
                        // tryOnError does nothing if the downstream is already disposed, rather
                        // than passing the error to the global RxJava handler.
                        emitter.tryOnError(error);
                    }
                })));
    }

    @Override
    @SuppressLint("TimberArgTypes")
    public Single<Boolean> isDistanceAndTimeAllowed(
            @Nullable final Location currentLocation,
            final ClockSnapshot clock) {

        // Unlike isTimeAllowed, the stored report is read here, when the method is called, not at
        // subscription.
        final BGReportDataStore.LastKnownReport state = reportStore.getLastKnownReport();
        return Single.<Boolean>create(emitter -> {
            if (currentLocation == null) {
                Timber.v("isDistanceAndTimeFromLastAllowsNewSample=true no current location");
                emitter.onSuccess(true);
                return;
            }

            Location lastReportLocation = state.getLastLocation();
            if (lastReportLocation == null) {
                Timber.v("isDistanceAndTimeFromLastAllowsNewSample=true no previous location");
                emitter.onSuccess(true);
                return;
            }

            // distanceTo gives the distance in metres. Reaching the configured minimum distance
            // alone is enough to allow the report.
            float distance = currentLocation.distanceTo(lastReportLocation);
            boolean atMinDistance = distance >= config.getMinDistanceMeters();
            if (atMinDistance) {
                Timber.v(
                        "isDistanceAndTimeFromLastAllowsNewSample=true distance=%s min distance=%s",
                        distance,
                        config.getMinDistanceMeters());
                emitter.onSuccess(true);
            } else {
                // When the location is too close, the report is allowed only if enough time has
                // passed, using the same missing/future date rule. For example, 50 m against a 100
                // m minimum, with 10 minutes elapsed against a 15 minute close-report minimum,
                // emits false.
                boolean timeFromLastReportAllowsSample =
                        getMillisSinceReport(clock, state.getLastReportDate()) >= config.getCloseReportMinTimeMillis();

                Timber.v(
                        "isDistanceAndTimeFromLastAllowsNewSample=%s"
                                + " now=%tc last=%s"
                                + " close report min time=%s",

                        timeFromLastReportAllowsSample,
                        clock.getWallTimeMillis(),
                        state.getLastReportDate(),
                        config.getCloseReportMinTimeMillis());

                emitter.onSuccess(timeFromLastReportAllowsSample);
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Store the given state in the report data store.
     */
    @Override
    public void storeState(BGReportDataStore.LastKnownReport state) {
        reportStore.storeLastKnownReport(state);
    }
}
