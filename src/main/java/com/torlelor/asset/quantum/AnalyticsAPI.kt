package com.torlelor.asset.quantum

/**
 * What the app's analytics controllers send events through: Quantum itself, or another
 * implementation handed to a controller.
 */
interface AnalyticsAPI {
    /**
     * globalData goes into the message's global section, beside the event's own data.
     */
    fun track(eventCaseId: String, data: Map<String, Any?>, globalData: Map<String, Any?>? = null)
}
