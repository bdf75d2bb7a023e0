package quantum.charter.airlytics.callbacks

import quantum.charter.airlytics.rules.ReportStatus

interface UiReportingCallback {
    fun onReportActionPerformed(reportStatus: ReportStatus)
}

/**
 * Reports a message with no business rules attached, stamped with the current time.
 */
fun UiReportingCallback.sendSimpleReportMessage(message: String) {
    onReportActionPerformed(ReportStatus().apply {
        timestamp = System.currentTimeMillis()
        reportMessage = message
    })
}
