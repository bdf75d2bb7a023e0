package com.lanrofen.analytics.controller.quantum

import com.torlelor.asset.quantum.AnalyticsAPI
import com.torlelor.asset.quantum.Quantum

/**
 * Base of the quantum controllers: holds the controller's model and sends its events through the
 * given AnalyticsAPI, Quantum unless another is handed in.
 */
abstract class QuantumBaseController<T>(val model: T, private val quantum: AnalyticsAPI = Quantum) {

    protected fun track(eventCaseId: String, data: Map<String, Any?> = emptyMap(), globalData: Map<String, Any?>? = null) {
        quantum.track(eventCaseId, data, globalData)
    }
}
