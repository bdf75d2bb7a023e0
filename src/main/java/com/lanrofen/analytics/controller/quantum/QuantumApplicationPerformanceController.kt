package com.lanrofen.analytics.controller.quantum

import android.os.SystemClock
import com.lanrofen.analytics.controller.AnalyticsApplicationPerformanceController

class QuantumApplicationPerformanceController : QuantumBaseController<Unit>(Unit), AnalyticsApplicationPerformanceController {

    companion object {
        const val ONE_APP_LAUNCH_TIME = "OneApp_applicationActivity_launchTime"
    }

    /**
     * applicationStartTime is the elapsedRealtime at the app's start; the time since is reported.
     */
    override fun trackLaunchTime(applicationStartTime: Long) =
        track(ONE_APP_LAUNCH_TIME, mapOf("appLaunchTimeMs" to SystemClock.elapsedRealtime() - applicationStartTime))
}
