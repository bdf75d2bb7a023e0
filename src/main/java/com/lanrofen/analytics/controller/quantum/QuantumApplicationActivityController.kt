package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsApplicationActivityController

class QuantumApplicationActivityController : QuantumBaseController<Unit>(Unit), AnalyticsApplicationActivityController {

    companion object {
        const val ONE_APP_KOCHAVA_ATTRIBUTION = "OneApp_applicationActivity_kochavaAttribution"
    }

    override fun trackKochavaAttribution(attribution: Array<Any?>) =
        track(ONE_APP_KOCHAVA_ATTRIBUTION, mapOf("opSuccess" to true, "kochavaAttribution" to attribution.map { it?.toString() }))

    override fun trackKochavaAttributionFailure(message: String) =
        track(ONE_APP_KOCHAVA_ATTRIBUTION, mapOf("opSuccess" to false, "appErrorMessage" to message))
}
