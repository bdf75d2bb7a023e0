/*
 * Keeps three RxJava subscriptions (significant motion, passive location updates and app
 * foreground) in step with the settings of the manager's current background report. Each event on
 * one of them sends a named trigger to the logger. The names "motion", "location updated callback"
 * and "appForeground" are the same keys the report is asked about with isEnabled. startReporting
 * re-syncs all three each time the manager's can-create-report stream emits, and handleEvent
 * re-syncs them after adding a new report. The three Disposable fields are shared between the sync
 * methods and the observers, which dispose their own subscription when it terminates.
 */
package com.dranenor.speedtestengine.reporting;

import android.location.Location;

import androidx.annotation.VisibleForTesting;

import app.core.ErrorReporter;
import app.core.EventHandler;
import app.core.LocationPermissionProvider;
import app.core.NetworkMonitor;
import app.core.PermissionChecker;
import app.core.ReportSource;
import app.core.ReportTriggerSink;
import app.core.StatusSource;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager;
import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReport;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

public class BackgroundReportScheduler implements EventHandler {

    @VisibleForTesting
    final BGReportManager   reportManager;
    /**
     * Only used for a location permission check, through a cast to PermissionChecker.
     */
    final LocationPermissionProvider networkState;

    /**
     * Each of these three Disposable fields is null until its first subscription. After a dispose
     * it still holds the spent Disposable, which isActive treats as inactive.
     */
    @VisibleForTesting
    Disposable locationDisposable;
    @VisibleForTesting
    Disposable motionDisposable;
    @VisibleForTesting
    Disposable foregroundDisposable;

    private final ReportTriggerSink logger;
    private final StatusSource motionMonitor;
    private final LocationProvider locationMonitor;
    private final NetworkMonitor foregroundMonitor;

    public BackgroundReportScheduler(@NonNull BGReportManager reportManager,
                                     @NonNull ReportTriggerSink logger,
                                     @NonNull LocationPermissionProvider networkState,
                                     @NonNull StatusSource motionMonitor,
                                     @NonNull LocationProvider locationMonitor,
                                     @NonNull NetworkMonitor foregroundMonitor) {
        this.reportManager = reportManager;
        this.logger = logger;
        this.networkState = networkState;
        this.motionMonitor = motionMonitor;
        this.locationMonitor = locationMonitor;
        this.foregroundMonitor = foregroundMonitor;
    }

    public void startReporting(@NonNull ReportSource source) {

        // The source is cleared and the manager started before anything subscribes to the
        // manager's stream.
        source.clear();
        reportManager.start();

        // The emitted flag is not used: each emission re-reads isReportingEnabled and
        // getCurrentReport, then re-syncs all three subscriptions on the main thread.
        reportManager.observeCanCreateReport()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean reportingEnabled) {
                    updateMotionAndLocation(reportManager.isReportingEnabled(),
                            reportManager.getCurrentReport());
                    updateForegroundSubscription(reportManager.getCurrentReport());
                }
            });
    }

    public void handleEvent(ReportSource source) {
        BackgroundReport report = source.getReport();
        // An event without a report changes nothing, not even the subscriptions.
        if (report == null) {
            return;
        }
        reportManager.addListener(report);
        updateMotionAndLocation(reportManager.isReportingEnabled(),
                reportManager.getCurrentReport());
        updateForegroundSubscription(reportManager.getCurrentReport());
    }

    @Override
    public void onEvent(Object event) {
        // Any event that is not a ReportSource fails here with a ClassCastException.
        handleEvent((ReportSource) event);
    }

    @VisibleForTesting
    DisposableObserver<Boolean> foregroundObserver() {
        // Each foreground emission sends one "appForeground" trigger, whatever the Boolean value
        // is. Completion or an error is reported, and then the field's current subscription is
        // disposed.
        return new DisposableObserver<Boolean>() {

            @Override
            @SuppressWarnings ("unchecked")
            public void onNext(Boolean aBoolean) {
                logger.sendReport("appForeground", 3);
            }

            @Override
            public void onComplete() {
                ErrorReporter.reportMessage("Somehow completed the observable that was watching app foreground.",
                        null, null);
                disposeIfActive(foregroundDisposable);
            }

            @Override
            public void onError(Throwable e) {
                ErrorReporter.reportException(e);
                disposeIfActive(foregroundDisposable);
            }
        };
    }

    @VisibleForTesting
    DisposableObserver<Boolean> motionObserver() {
        // Each emission sends one "motion" trigger. A terminal event is reported and then disposes
        // motionDisposable.
        return new DisposableObserver<Boolean>() {

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                logger.sendReport("motion", 3);
            }

            @Override
            public void onComplete() {
                ErrorReporter.reportMessage("Somehow completed the observable that was watching "
                        + "significant motion", null, null);
                disposeIfActive(motionDisposable);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorReporter.reportException(e);
                disposeIfActive(motionDisposable);
            }
        };
    }

    @VisibleForTesting
    DisposableObserver<Location> passiveLocationObserver() {
        // The location itself is ignored: each update sends one "location updated callback"
        // trigger. A terminal event is reported and then disposes locationDisposable.
        return new DisposableObserver<Location>() {

            @Override
            public void onNext(@NonNull Location updatedLocation) {
                logger.sendReport("location updated callback", 3);
            }

            @Override
            public void onComplete() {
                ErrorReporter.reportMessage("Somehow completed the observable that was watching "
                        + "passive location callback updates.", null, null);
                disposeIfActive(locationDisposable);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorReporter.reportException(e);
                disposeIfActive(locationDisposable);
            }
        };
    }

    private static boolean isActive(Disposable subscription) {
        // A null subscription counts as inactive, the same as a disposed one.
        return subscription != null && !subscription.isDisposed();
    }

    // Returns true if the desiredState is the current state
    private static boolean syncSubscription(boolean desiredEnabled, Disposable subscription) {
        // There are three outcomes. If desired is false and the subscription is active, it is
        // disposed and the method returns true. If desired matches the current state, including
        // false with a null subscription, it returns true with no change. If desired is true and
        // nothing is active, it returns false and the caller must subscribe. Because of this,
        // dispose is never reached with null.
        if (desiredEnabled == isActive(subscription)) {
            return true;
        } else if (!desiredEnabled) {
            subscription.dispose();
            return true;
        }
        return false;
    }

    /*
     * Disposes of a subscription if active.
     */
    static void disposeIfActive(Disposable subscription) {
        // It takes the field's value at call time, so a field that was already replaced or is null
        // is handled without error.
        if (isActive(subscription)) {
            subscription.dispose();
        }
    }

    private void updateMotionAndLocation(boolean reportingEnabled, BackgroundReport currentReport) {
        // currentReport must be non-null here. Motion and passive location need both the
        // manager-wide flag and the report's own key.
        final boolean motionEnabled = reportingEnabled && currentReport.isEnabled("motion");
        updateMotionSubscription(motionEnabled);

        final boolean passiveLocationEnabled = reportingEnabled && currentReport.isEnabled("location updated callback");
        // The interval and distance are read even when location is disabled. They only take effect
        // when a new subscription is made, because an already active one makes syncSubscription
        // return early.
        final long intervalMs = currentReport.getIntervalMs();
        final float intervalDistanceMetres = currentReport.getMinDistance();
        startLocationUpdates(passiveLocationEnabled, intervalMs, intervalDistanceMetres);
    }

    private void updateForegroundSubscription(BackgroundReport currentReport) {
        // Foreground is gated only by the report's key, not by isReportingEnabled.
        if (!currentReport.isEnabled("appForeground")) {
            disposeIfActive(foregroundDisposable);
            return;
        }

        // When the monitor is not connected, an existing subscription is left running and no new
        // one is made. When a subscription is already active, no duplicate is created.
        if (!foregroundMonitor.isConnected() || isActive(foregroundDisposable)) {
            return;
        }
        //noinspection unchecked
        foregroundDisposable = foregroundMonitor.observeNetwork()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(foregroundObserver());
    }

    private void updateMotionSubscription(boolean desiredState) {
        if (syncSubscription(desiredState, motionDisposable)) {
            return;
        }
        // This is reached only when motion is wanted and no active subscription exists.
        motionDisposable = motionMonitor.observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(motionObserver());
    }

    private void updateLocationSubscription(boolean desiredState, long ms, float distanceMeters) {
        if (syncSubscription(desiredState, locationDisposable)) {
            return;
        }

        // networkState must also implement PermissionChecker, or a ClassCastException is thrown
        // here. Without permission nothing is subscribed, and the next re-sync tries again.
        if (!((PermissionChecker) networkState).hasLocationPermission()) {
            return;
        }

        // Uses the "passive" provider with the report's interval in milliseconds and its minimum
        // distance in metres.
        locationDisposable = locationMonitor
                .requestLocations(ms, distanceMeters, "passive")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(passiveLocationObserver());

    }

    private void startLocationUpdates(boolean desiredEnabled, long intervalMs, float intervalDistanceMetres) {
        updateLocationSubscription(desiredEnabled, intervalMs, intervalDistanceMetres);
    }
}
