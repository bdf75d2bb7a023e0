/*
 * Submits one JSON payload to an InProgressReport and subscribes to the outcome with a
 * ReportCompletionObserver. The observer is returned so the caller can dispose of it. Failures
 * other than a preempted delete go to ErrorReporter, and completion does nothing.
 */
package com.dranenor.speedtestengine.reporting.consumer

import app.core.ErrorReporter
import com.dranenor.speedtestengine.reporting.InProgressReport
import io.reactivex.Maybe
import io.reactivex.observers.DisposableCompletableObserver
import org.json.JSONObject

internal object ReportSubmitter {

    fun submit(maybe: Maybe<JSONObject>,
               report: InProgressReport): ReportCompletionObserver {
        return subscribeReport(maybe, report)
    }

    private fun subscribeReport(maybe: Maybe<JSONObject>,
                                report: InProgressReport
    ): ReportCompletionObserver {
        // An empty Maybe is submitted as an empty JSONObject instead of failing with
        // NoSuchElementException.
        return report.submit(maybe.toSingle(JSONObject()))
                .subscribeWith(ReportCompletionObserver())
    }

    class ReportCompletionObserver : DisposableCompletableObserver() {
        override fun onError(e: Throwable) {
            // A preempted delete is expected and is not reported as an error
            if (e !is InProgressReport.DeletePreemptedException) {
                ErrorReporter.report(e)
            }
        }

        override fun onComplete() {
        }
    }
}
