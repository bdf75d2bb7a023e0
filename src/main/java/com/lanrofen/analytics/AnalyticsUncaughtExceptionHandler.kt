package com.lanrofen.analytics

import com.lanrofen.analytics.definitions.error.ErrorType
import com.torlelor.asset.quantum.Quantum

/**
 * Reports an uncaught exception as an application crash, then hands it to the handler that was
 * installed before.
 */
class AnalyticsUncaughtExceptionHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            Quantum.track(ONE_APP_APPLICATION_CRASH, mapOf(
                "appErrorType" to ErrorType.INTERNAL_ERROR.value,
                "appErrorMessage" to throwable.toString(),
                "appErrorThread" to thread.name))
        } finally {
            defaultHandler.uncaughtException(thread, throwable)
        }
    }

    companion object {
        const val ONE_APP_APPLICATION_CRASH = "OneApp_applicationCrash"
    }
}
