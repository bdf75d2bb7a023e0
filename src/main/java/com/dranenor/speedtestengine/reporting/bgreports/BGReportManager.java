/*
 * Coordinates background signal reports on the main thread: it keeps the persisted report
 * configuration and the signal-testing opt-in, and from them schedules or cancels the timer and
 * connect jobs and publishes whether reports may be created. A report request passes a trigger
 * check, then an asynchronous create-policy check, then gets a single ReportSink from the factory
 * whose completion is posted through the executor back to onBuilderComplete, which flushes it. Two
 * pieces of state, a pending policy query and the active builder, together make up "building", and
 * listeners hear only when that combined value flips.
 */
package com.dranenor.speedtestengine.reporting.bgreports;

import app.core.AddressValue;
import app.core.AnalyticsTracker;
import app.core.DebugFormat;
import app.core.EqualityUtil;
import app.core.ErrorReporter;
import app.core.ReportPersistence;
import app.core.ReportSink;
import app.core.ReportingAccess;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.dranenor.framework.ListenerCollection;
import com.dranenor.speedtestengine.reporting.ReportDenyList;
import com.dranenor.speedtestengine.reporting.ReportFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.Executor;

import timber.log.Timber;

@MainThread
public class BGReportManager {
    private final Executor executor;
    private final ReportPersistence signalPrefs;
    private final ReportFactory reportFactory;
    private final BGReportJobScheduler reportScheduler;
    private final BGReportCreatePolicy createPolicy;

    /**
     * Listeners are told only when isBuilding() changes value, never once per state update.
     */
    @NonNull
    private final ReportBuildingListeners listeners = new ReportBuildingListeners();
    /**
     * Set by startBuilder and cleared by onBuilderComplete, so at most one sink is tracked at a
     * time; createReport refuses to start while it is non-null.
     */
    @Nullable
    private ReportSink activeBuilder;
    /**
     * True only while the create policy is being evaluated, which covers the gap before
     * activeBuilder is assigned.
     */
    private boolean queryInProgress = false;

    @NonNull
    private BGReportConfig currentReport;

    /**
     * Seeded at construction and pushed again after every configuration or opt-in change, so it
     * can repeat values; observeCanCreateReport filters the repeats.
     */
    @VisibleForTesting
    final BehaviorSubject<Boolean> canCreateReport;

    /**
     * Keys used for report variables
     */
    @VisibleForTesting
    final static String signalDataEnabledKey = "signalDataEnabled";
    @VisibleForTesting
    final static String backgroundScanTriggerKey = "backgroundScanTrigger";
    @VisibleForTesting
    final static String backgroundScanStartKey = "backgroundScanStart";
    @VisibleForTesting
    final static String backgroundScanCompleteKey = "backgroundScanComplete";
    @VisibleForTesting
    final static String enableSignalTestingKey = "enableSignalTesting";
    @VisibleForTesting
    final static String disableSignalTestingKey = "disableSignalTesting";
    @VisibleForTesting
    final static String legacyConnectBehaviorKey = "networkConnectLegacyBehaviorEnabled:Boolean";


    public BGReportManager(Executor executor,
                           ReportPersistence prefs,
                           ReportFactory reportFactory,
                           BGReportJobScheduler reportScheduler,
                           BGReportCreatePolicy createPolicy) {
        this.executor = executor;
        this.signalPrefs = prefs;
        this.reportFactory = reportFactory;
        this.reportScheduler = reportScheduler;
        this.createPolicy = createPolicy;

        // Must be assigned before canCreateReport is built, because isReportingEnabled() reads
        // currentReport.
        this.currentReport = prefs.loadReport();
        this.canCreateReport = BehaviorSubject.createDefault(isReportingEnabled());

        AnalyticsTracker.setSignalDataEnabled(Boolean.toString(isSignalTestingEnabled()));
    }

    private void publishReportAllowed() {
        canCreateReport.onNext(isReportingEnabled());
    }

    private void scheduleConnectReport() {
        // The connect job runs when reporting is enabled and either connect reports are not
        // disabled or the config has a "timer" trigger; with reporting disabled both branches fail
        // and the job is cancelled.
        if ((isReportingEnabled() && !currentReport.isConnectDisabled()) ||
                (isReportingEnabled() && currentReport.hasTrigger("timer"))) {
            reportScheduler.schedule(currentReport, BGReportJobScheduler.BGReportJobInfo.CONNECT.jobId);
        } else {
            reportScheduler.cancel(BGReportJobScheduler.BGReportJobInfo.CONNECT.jobId);
        }
    }

    private void scheduleBackgroundReport() {
        // The background job needs both reporting enabled and a "timer" trigger; otherwise any
        // scheduled job is cancelled.
        if (isReportingEnabled() && currentReport.hasTrigger("timer")) {
            reportScheduler.schedule(currentReport, BGReportJobScheduler.BGReportJobInfo.BGREPORT.jobId);
        } else {
            reportScheduler.cancel(BGReportJobScheduler.BGReportJobInfo.BGREPORT.jobId);
        }
    }

    public boolean isReportingEnabled() {
        // Both the persisted config flag and the user's signal-testing opt-in must be true.
        return currentReport.isEnabled() && isSignalTestingEnabled();
    }

    public boolean isBuilding() {
        // Either a pending policy query or a live builder counts as building.
        boolean out = activeBuilder != null || queryInProgress;
        Timber.v("Checking is building in progress=%s builder=%s hasQuery=%s",
                out,
                DebugFormat.describe(activeBuilder),
                queryInProgress);
        return out;
    }

    @VisibleForTesting
    BGReportConfig newReportForTesting() {
        return signalPrefs.loadReport();
    }

    public Observable<Boolean> observeCanCreateReport() {
        return canCreateReport.distinctUntilChanged();
    }

    /**
     * Re-evaluates both jobs from scratch, so calling it repeatedly is harmless and it also
     * cancels jobs once reporting becomes disabled.
     */
    @VisibleForTesting
    protected void refreshReportState() {
        scheduleBackgroundReport();
        scheduleConnectReport();
    }

    @NonNull
    public BGReportConfig getCurrentReport() {
        return currentReport;
    }

    public boolean isListenerRegistered(ReportBuildingListener listener) {
        return listeners.hasListener(listener);
    }

    public void start() {
        refreshReportState();
    }

    private void setQueryInProgress(boolean value) {
        // Captures the combined state before the change so notifyBuildingChanged fires only on a
        // real flip.
        boolean initialState = isBuilding();
        queryInProgress = value;
        notifyBuildingChanged(initialState);
    }

    public void addListener(ReportBuildingListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(ReportBuildingListener listener) {
        listeners.removeListener(listener);
    }

    public boolean isSignalTestingEnabled() {
        // Disabled until a value has been stored
        return signalPrefs.hasSignalTestingSetting() ? signalPrefs.isSignalTestingEnabled() : false;
    }

    @VisibleForTesting
    void setStoredReport(BGReportConfig report) {
        signalPrefs.saveReport(report);
    }

    public void setCurrentReport(@NonNull BGReportConfig report) {
        // Enabled state and previous config are read before storing, since onReportChanged
        // compares them with the new values.
        boolean initiallyEnabled = isReportingEnabled();
        BGReportConfig prevReport = currentReport;
        storeReport(report);
        AnalyticsTracker.setSignalDataEnabled(Boolean.toString(isSignalTestingEnabled()));
        onReportChanged(initiallyEnabled, prevReport);
        publishReportAllowed();
    }

    private void storeReport(BGReportConfig report) {
        currentReport = report;
        signalPrefs.saveReport(report);
    }

    public void setSignalTesting(boolean enable) {
        // Returns early only when a value is already stored and matches; with nothing stored, even
        // a request to disable is recorded so the setting becomes explicit.
        if (signalPrefs.hasSignalTestingSetting() && enable == isSignalTestingEnabled()) {
            return;
        }
        AnalyticsTracker.setSignalDataEnabled(Boolean.toString(enable));

        if (enable) {
            AnalyticsTracker.trackEvent(enableSignalTestingKey, null, 6);
        } else {
            AnalyticsTracker.trackEvent(disableSignalTestingKey, null, 6);
        }

        signalPrefs.setSignalTestingEnabled(enable);

        refreshReportState();
        publishReportAllowed();
    }

    private void onReportChanged(boolean wasEnabled, BGReportConfig previousReport) {
        // Disabled before and after, so the jobs are already cancelled and need no update.
        if (!wasEnabled && !isReportingEnabled()) {
            // Still not enabled, ignore
            return;
        }

        // Enabled before and after with an equal config leaves the existing schedule valid; a
        // change in either enabled state or config reschedules or cancels.
        if (wasEnabled && isReportingEnabled() && EqualityUtil.areEqual(previousReport, currentReport)) {
            return;
        }

        refreshReportState();
    }


    private boolean shouldCreateReport(String trigger) {
        // Foreground triggers are allowed even when reporting is disabled
        if (!trigger.equals("appForeground") && !isReportingEnabled()) {
            Timber.d("Skip report due to feature disabled");
            return false;
        }
        // Also blocks a second request while the previous policy check is still pending, not only
        // while a builder runs.
        if (isBuilding()) {
            Timber.d("Skip report due to building in-progress");
            return false;
        }

        return true;
    }

    public void createReport(final String trigger) {
        // Default timeout of 3, which startBuilder passes to the factory for every trigger except
        // "appForeground".
        createReport(trigger, 3);
    }

    public void createReport(final String trigger, int timeout) {
        createReport(trigger, timeout, ReportingAccess.getReporting());
    }

    public void createReport(final String trigger,
                             int timeout, @NonNull ReportDenyList denyList) {
        Timber.d("SlowReports - BGReportManager#createReport");
        Timber.d("createReport called trigger=%s", trigger);

        if (!shouldCreateReport(trigger)) {
            Timber.d("Skipping report from trigger=%s", trigger);
            return;
        }

        // Marked before the asynchronous policy check, so a second createReport arriving meanwhile
        // is rejected by isBuilding().
        setQueryInProgress(true);
        // The adjusted copy is only handed to the create policy; the builder later takes its tag
        // from currentReport.
        BGReportConfig reportCopy = currentReport.copy();
        // For the interval timer only, advance the timer count and take the timer's maximum
        // location age in the copy
        if ("timer".equals(trigger)) {
            reportCopy.setTimerCount(reportCopy.getNextTimerCount());
            reportCopy.setMaxLocationAgeMs(reportCopy.getMaxLocationAgeTimerMillis());
        }

        // Both subscription and results stay on the main thread, matching the class's @MainThread
        // contract.
        createPolicy.ensureCreateReportAllowed(reportCopy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // startBuilder assigns activeBuilder before the query flag is cleared, so
                        // isBuilding() stays true across the handoff and listeners see no
                        // false-then-true flicker.
                        startBuilder(trigger, timeout, denyList);
                        setQueryInProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A policy refusal is an expected outcome and is only logged; any other
                        // error is reported.
                        if (e instanceof BGReportCreatePolicy.PolicyProhibitsReportException) {
                            Timber.d("Policy blocked report: %s", DebugFormat.describe(e));
                        } else {
                            ErrorReporter.report(e);
                        }
                        // Cleared on every error path so the manager never stays stuck in the
                        // building state.
                        setQueryInProgress(false);
                    }
                });
    }

    private void startBuilder(String trigger,
                              int timeout, ReportDenyList denyList) {
        // Guards the one-builder-at-a-time rule; the request is dropped rather than replacing the
        // running sink.
        if (activeBuilder != null) {
            ErrorReporter.report(new IllegalStateException("Builder in progress"));
            return;
        }

        ReportSink builder;
        // Foreground reports always get a timeout of 8 regardless of the caller's value; for
        // example createReport("appForeground", 3) still builds with 8.
        if (trigger.equals("appForeground")) {
            builder = reportFactory.createBackgroundReport(8);
        } else {
            builder = reportFactory.createBackgroundReport(timeout);
        }

        activeBuilder = builder;

        AnalyticsTracker.trackEvent(backgroundScanStartKey, AddressValue.of(backgroundScanTriggerKey, trigger), 4);
        Timber.d("Begin create report: trigger=%s builder=%s guid=%s",
                trigger,
                DebugFormat.describe(builder),
                builder.getId());

        // The completion callback does not call onBuilderComplete directly but posts it through
        // the executor.
        builder.submitWithParams(trigger,
                currentReport.getTag(),
                denyList,
                result -> postBuilderComplete(trigger, result));
    }

    private void onBuilderDone(ReportSink builder, String trigger) {
        onBuilderComplete(builder, trigger);
    }

    protected void onBuilderComplete(ReportSink builder, String trigger) {

        boolean initialState = isBuilding();
        Timber.d("SlowReports - BGReportManager#onBuilderComplete");
        Timber.d("Builder done %s", DebugFormat.describe(builder));

        // Identity check: a completion for a sink other than the active one is reported and
        // ignored, leaving the active builder untouched.
        if (activeBuilder != builder) {
            ErrorReporter.report(new IllegalArgumentException("Builder not in list"));
            return;
        }

        activeBuilder = null;
        AnalyticsTracker.trackEvent(backgroundScanCompleteKey, AddressValue.of(backgroundScanTriggerKey, trigger), 4);
        Timber.d("SlowReports - BGReportManager#onBuilderComplete processReport");
        // Called after the sink's submit callback has run, which BGReportBuilderImpl requires
        // before flush.
        builder.flush();
        notifyBuildingChanged(initialState);
    }

    private void postBuilderComplete(String trigger, final ReportSink sink) {
        // Hands completion to the injected executor instead of running it in the builder's
        // callback context.
        executor.execute(() -> onBuilderDone(sink, trigger));
    }

    private void notifyBuildingChanged(boolean initialState) {
        boolean inProgress = isBuilding();
        // No notification when the state is unchanged, e.g. a query ending while a builder is
        // already active.
        if (inProgress == initialState) {
            return;
        }
        Timber.d("On building in progress changed new=%s old=%s", inProgress, initialState);
        listeners.notifyListeners(inProgress);

    }

    private class ReportBuildingListeners extends ListenerCollection<ReportBuildingListener> {
        public ReportBuildingListeners() {
            super(false);
        }

        public void notifyListeners(boolean value) {
            List<ReportBuildingListener> listeners = acquireListeners();
            // Listeners are acquired and always released in finally, even if a listener throws.
            try {
                for (ReportBuildingListener listener : listeners) {
                    listener.onReportBuildingStatusChanged(value);
                }
            } finally {
                releaseListeners(listeners);
            }
        }
    }

    @VisibleForTesting
    protected BGReportConfig getReportForTesting() {
        return currentReport;
    }


    /**
     * Notified when the report building status changes.
     */
    public interface ReportBuildingListener {
        void onReportBuildingStatusChanged(boolean isBuilding);
    }
}
