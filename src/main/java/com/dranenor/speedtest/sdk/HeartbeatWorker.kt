package com.dranenor.speedtest.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dranenor.speedtest.sdk.internal.PeriodicNotifier

/**
 * Worker that forwards the periodic notification to the notifier registered for the application context.
 */
class HeartbeatWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        (SpeedtestSDK.NOTIFIER_SERVICE_REGISTRY.get(applicationContext) as PeriodicNotifier?)?.notifyHandlers()
        return Result.success()
    }
}
