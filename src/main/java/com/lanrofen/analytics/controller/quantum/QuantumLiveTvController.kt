package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsLiveTvController
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.StandardizedName

class QuantumLiveTvController : QuantumBaseController<Unit>(Unit), AnalyticsLiveTvController {

    companion object {
        const val ONE_APP_SELECT_ACTION_LIVE_TV_MAXIMIZE = "OneApp_selectAction_liveTv_maximize"
    }

    override fun tagLiveTvMaximizeFromButton() = track(ONE_APP_SELECT_ACTION_LIVE_TV_MAXIMIZE, mapOf(
        "currPageSecName" to Section.LIVE_TV_AREA.value,
        "currPageElemStdName" to StandardizedName.MAXIMIZE.value))
}
