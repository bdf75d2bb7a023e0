/*
 * Contract for sending a report with a trigger label and an integer type.
 */
package app.core

internal interface ReportTriggerSink {
    fun sendReport(trigger: String, reportType: Int)
}
