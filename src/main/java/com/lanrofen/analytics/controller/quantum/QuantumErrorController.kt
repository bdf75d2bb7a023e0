package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsErrorController

class QuantumErrorController : QuantumBaseController<Unit>(Unit), AnalyticsErrorController {

    companion object {
        const val ONE_APP_ERROR = "OneApp_error"
    }

    override fun errorTrack(type: String, code: String?, extras: Map<String, Any?>?, message: String?, clientErrorCode: String?) =
        track("${ONE_APP_ERROR}_$type", mapOf(
            "appErrorType" to type,
            "appErrorCode" to code,
            "appErrorExtras" to extras,
            "appErrorMessage" to message,
            "appErrorClientCode" to clientErrorCode))
}
