package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.core.Clock;
import app.core.ErrorReporter;
import app.core.OptionalValue;
import app.core.ReportPolicyFactory;
import app.core.SignalResult;
import app.core.StringUtils;

import android.location.Location;

import androidx.annotation.AnyThread;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

/**
 * Checks run in a fixed order: minimum interval, then last known location, then an optional
 * refresh, then the distance and time check. Any failure ends the chain with an error and nothing
 * is stored.
 */
@AnyThread
public class DefaultReportCreatePolicy implements BGReportCreatePolicy {
    private final Clock clock;
    private final ReportPolicyFactory policyFactory;

    public DefaultReportCreatePolicy(Clock clock, ReportPolicyFactory policyFactory) {
        this.clock = clock;
        this.policyFactory = policyFactory;
    }

    /**
     * Request a current location.
     * <p>
     * A refreshed location is returned as is, an empty result returns an empty OptionalValue and
     * any other result falls back on @lastKnownLocation.
     */
    Single<OptionalValue<Location>> refreshCurrentLocation(
            LocationPolicy policy,
            final OptionalValue<Location> lastKnownLocation
    ) {
        // Errors from the request are reported and then turned into an error SignalResult. A
        // failed request therefore falls back on lastKnownLocation instead of failing
        // ensureCreateReportAllowed.
        return policy.requestCurrentLocation()
                .doOnError(
                        error -> ErrorReporter.report(
                                "BGR:Policy:refreshCurrentLocation failed",
                                StringUtils.toStringOrDefault(error, "null")))

        // Errors of the current location request are turned into an error SignalResult
        .onErrorResumeNext(error -> Single.just(SignalResult.error(error)))
    // Finally handle the current location refresh result and update or confirm the last
    // known location
    .map(maybeRefreshed -> {
                if (maybeRefreshed.isSuccess()) {
                    Timber.d("Current location successfully updated");
                    return OptionalValue.of((Location) maybeRefreshed.getValue());
                } else if (maybeRefreshed.isEmpty()) {
                    ErrorReporter.report(
                                    "BGR:Policy:refreshCurrentLocation failed",
                                    "null location provided");
                    // An empty result discards lastKnownLocation even when it is present.
                    return OptionalValue.empty();
                } else {
                    Timber.d("Falling back on last known location");
                    return lastKnownLocation;
                }
            });
    }

    @Override
    public Completable ensureCreateReportAllowed(BGReportConfig config) {
        final LocationPolicy policy = policyFactory.createPolicy(config);
        // Collects state across the lambdas below. It starts from a freshly built LastKnownReport,
        // not the stored one, so storeState receives only what this chain sets on it.
        final AtomicReference<BGReportDataStore.LastKnownReport> reference = new AtomicReference<>(
                BGReportDataStore.LastKnownReport.builder().build());

        // The time check comes first, so no location is read or requested while the minimum
        // interval has not elapsed.
        return policy.isTimeAllowed(LocationPolicy.ClockSnapshot.now(clock))
                .flatMap(isTimeFromLastAllowed -> {
                    if (isTimeFromLastAllowed) {
                        // Ask for the last known location only if time allowed
                        return getLastKnownLocationOrEmpty(policy);
                    }
                    return Single.error(new PolicyProhibitsReportException(
                            "Not called in valid window"));
                })
                .flatMap(lastKnownLocation -> {
                    // A new ClockSnapshot is taken at each step, so the checks may use slightly
                    // different "now" readings.
                    if (lastKnownLocation.isPresent() && !policy
                            .isLocationRefreshRequired(
                                LocationPolicy.ClockSnapshot.now(clock),
                                lastKnownLocation.getOrThrow())) {
                        // If lastKnownLocation.isPresent and the location is recent enough
                        // directly continue with the report creation and skip the current
                        // location refresh.
                        return Single.just(lastKnownLocation);
                    }
                    // Reached when there is no last known location or it is older than the policy
                    // allows.
                    return refreshCurrentLocation(policy, lastKnownLocation);
                })
                .doOnSuccess(lastLocation -> {
                    // Save the last known good location
                    reference.set(reference.get().toBuilder()
                            .setLastLocation(lastLocation.getOrNull())
                            .build());
                })
                .flatMap(lastLocation ->
                    // With the last known good location determine if we're allowed to create
                    // the report
                    policy.isDistanceAndTimeAllowed(
                        lastLocation.getOrNull(),
                        LocationPolicy.ClockSnapshot.now(clock))
                )
                .flatMapCompletable(allowed -> {
                    if (allowed) {
                        return Completable.complete();
                    }
                    return Completable.error(new PolicyProhibitsReportException(
                                    "Distance & time check prevents creation"));
                })
                .doOnComplete(() -> {
                    // The report date is only recorded, and the state only stored, once every
                    // check has passed. On any error the stored state is left unchanged.
                    reference.set(reference.get().toBuilder().setLastReportDate(new Date(clock.getWallTimeMillis())).build());
                    // All done, store any updates in the report storage
                    policy.storeState(reference.get());
                });
    }

    /**
     * Failures are reported and turned into an empty value, which forces a current location
     * refresh instead of failing the chain.
     */
    private Single<OptionalValue<Location>> getLastKnownLocationOrEmpty(LocationPolicy policy) {
        return policy.getLastKnownLocation()
                .doOnError(
                        error -> ErrorReporter.report(
                                "BGR:Policy:getLastKnownLocation failed",
                                StringUtils.toStringOrDefault(error, "null")))
                .onErrorReturnItem(OptionalValue.empty());
    }
}
