package app.core

/**
 * Told when the background report service starts and stops building a report.
 */
interface BgReportServiceCallback {
    fun onStart()

    fun onStop()
}
