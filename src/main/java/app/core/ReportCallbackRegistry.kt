/*
 * Main-thread contract for adding and removing report service callbacks.
 */
package app.core

import androidx.annotation.MainThread

@MainThread
interface ReportCallbackRegistry {

    fun addCallback(bgReportServiceCallback: BgReportServiceCallback)
    fun removeCallback(bgReportServiceCallback: BgReportServiceCallback)

}
