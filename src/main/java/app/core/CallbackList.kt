/*
 * Relays each onStart and onStop event to every registered callback in the order the callbacks
 * were added, so one object can act as the callback for many listeners.
 */
package app.core

import androidx.annotation.MainThread

@MainThread
internal class CallbackList : ReportCallbackRegistry, BgReportServiceCallback {

    /**
     * Duplicates are allowed: a callback added twice gets each event twice, and one removeCallback
     * drops only its first copy.
     */
    private val callbacks = mutableListOf<BgReportServiceCallback>()

    override fun addCallback(bgReportServiceCallback: BgReportServiceCallback) {
        callbacks.add(bgReportServiceCallback)
    }

    override fun removeCallback(bgReportServiceCallback: BgReportServiceCallback) {
        callbacks.remove(bgReportServiceCallback)
    }

    override fun onStart() {
        for (listener in callbacks) {
            listener.onStart()
        }
    }

    override fun onStop() {
        for (listener in callbacks) {
            listener.onStop()
        }
    }

}
