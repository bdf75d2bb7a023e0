/*
 * Runs background report builds as an Android started service, one per start command. Each start
 * reads the trigger and report-type extras written by putReportExtras and runs the subclass's
 * createInitializer. On success it asks bgReportManager to build the report and registers an
 * EndBlockCallback in pendingReports under the start id. When building stops, that callback
 * removes itself and stops the service for that start id. inject() runs in onCreate and must fill
 * the two injected fields before any start command uses them.
 */
package com.dranenor.speedtestengine.reporting.bgreports

import app.core.BgReportServiceCallback
import app.core.ErrorReporter
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.annotation.MainThread
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import timber.log.Timber
import javax.inject.Inject

@MainThread
abstract class BgReportService : Service() {
    @Inject
    lateinit var bgReportManager: BGReportManager
    @Inject
    lateinit var bgReportServiceCallback: BgReportServiceCallback
    /**
     * Holds the initializer subscription of the latest start command. It is cleared when that
     * initializer completes or fails, so onDestroy only disposes an initializer still running.
     */
    private var subscription: Disposable? = null
    /**
     * Maps each start id to the listener registered for it, so finishReport can unregister the
     * right one. Entries are only touched from main-thread callbacks.
     */
    private val pendingReports = LinkedHashMap<Int, EndBlockCallback>()

    override fun onCreate() {
        Timber.d("onCreate")

        super.onCreate()

        inject()
    }

    override fun onDestroy() {
        if (subscription != null) {
            subscription!!.dispose()
            subscription = null
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null trigger, which takes the stop branch below.
        val triggerType =
            if (intent == null) null else intent.getStringExtra("com.dranenor.speedtest.BGReportService:trigger")
        // The intent!! holds because triggerType is only non-null when intent is. A missing
        // reportType extra falls back to 3.
        val reportType =
            if (triggerType == null) 3 else intent!!.getIntExtra("com.dranenor.speedtest.BGReportService:reportType", 3)
        if (triggerType != null) {
            Timber.d(
                "Background report started with %s trigger and %s report type. Initializing...",
                triggerType,
                reportType
            )
            // The initializer result is observed on the main thread, so beginReport and
            // pendingReports are only used there.
            subscription = createInitializer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        Timber.d("Initialized. Creating report...")
                        subscription = null
                        beginReport(triggerType, reportType, startId)
                    }

                    override fun onError(e: Throwable) {
                        ErrorReporter.report(RuntimeException("Failed to initialize. Stopping."))
                        subscription = null
                        bgReportServiceCallback.onStop()
                        stopSelf(startId)
                    }
                })
        } else {
            Timber.e("Started without a trigger type. Stopping.")
            bgReportServiceCallback.onStop()
            stopSelf(startId)
        }
        // START_NOT_STICKY keeps the system from recreating the service after it is killed when no
        // start intents are pending.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Registers the end listener before calling createReport, so a status change raised during
     * createReport still reaches it. If no build is in progress once createReport returns, nothing
     * will signal completion, so the report finishes here.
     */
    private fun beginReport(trigger: String, reportType: Int, startId: Int) {
        val endBlock = EndBlockCallback {
            Timber.d("Report created. Stopping.")
            finishReport(startId)
        }
        pendingReports[startId] = endBlock
        bgReportManager.addListener(endBlock)
        bgReportManager.createReport(trigger, reportType)
        if (bgReportManager.isBuilding()) {
            bgReportServiceCallback.onStart()
        } else {
            bgReportServiceCallback.onStop()
            finishReport(startId)
        }
    }

    /**
     * Calling this twice for one start id is harmless: the second call finds no map entry and only
     * repeats stopSelf. stopSelf(startId) stops the service only when startId is the most recent
     * start.
     */
    private fun finishReport(startId: Int) {
        val endBlock = pendingReports.remove(startId)
        if (endBlock != null) {
            bgReportManager.removeListener(endBlock)
        }
        stopSelf(startId)
    }

    abstract fun inject()
    abstract fun createInitializer(): Completable

    /**
     * Adapts a plain block to the manager's listener interface. It runs the block on every change
     * to "not in progress" and ignores changes to "in progress".
     */
    class EndBlockCallback(endBlock: () -> Unit) : BGReportManager.ReportBuildingListener {
        private val endBlock: () -> Unit

        init {
            this.endBlock = endBlock
        }

        override fun onReportBuildingStatusChanged(isInProgress: Boolean) {
            if (!isInProgress) {
                endBlock()
            }
        }
    }

    companion object {
        /**
         * Writes the same two keys onStartCommand reads. An intent without the trigger key makes
         * the service stop at once.
         */
        fun putReportExtras(intent: Intent, trigger: String, reportType: Int) {
            intent.putExtra("com.dranenor.speedtest.BGReportService:trigger", trigger)
            intent.putExtra("com.dranenor.speedtest.BGReportService:reportType", reportType)
        }
    }
}
