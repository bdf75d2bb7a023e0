package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsDisplayChangeController
import com.lanrofen.analytics.definitions.displayChange.DisplayChangeOperation

class QuantumDisplayChangeController : QuantumBaseController<Unit>(Unit), AnalyticsDisplayChangeController {

    companion object {
        const val ONE_APP_DISPLAY_CHANGE_LIVE_TV_MINI_GUIDE = "OneApp_displayChange_liveTvMiniGuide"
        const val ONE_APP_DISPLAY_CHANGE_PIP = "OneApp_displayChange_pip"
        const val ONE_APP_DISPLAY_CHANGE_PLAYER_ON_DEMAND = "OneApp_displayChange_playerOnDemand"
    }

    override fun displayChangeLiveTvMiniGuide(operation: DisplayChangeOperation) =
        track(ONE_APP_DISPLAY_CHANGE_LIVE_TV_MINI_GUIDE, mapOf("opType" to operation.value))

    override fun displayChangePip(operation: DisplayChangeOperation) =
        track(ONE_APP_DISPLAY_CHANGE_PIP, mapOf("opType" to operation.value))

    override fun displayChangePlayerOnDemand(operation: DisplayChangeOperation) =
        track(ONE_APP_DISPLAY_CHANGE_PLAYER_ON_DEMAND, mapOf("opType" to operation.value))
}
