package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsLiveTvController
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.definitions.select.TriggeredUsing

class QuantumLiveTvController : QuantumBaseController<Unit>(Unit), AnalyticsLiveTvController {

    companion object {
        const val ONE_APP_SELECT_ACTION_LIVE_TV_MAXIMIZE = "OneApp_selectAction_liveTv_maximize"
        const val ONE_APP_SELECT_ACTION_LIVE_TV_MINIMIZE = "OneApp_selectAction_liveTv_minimize"
    }

    override fun tagLiveTvMaximizeFromButton() = track(ONE_APP_SELECT_ACTION_LIVE_TV_MAXIMIZE, mapOf(
        "currPageSecName" to Section.LIVE_TV_AREA.value,
        "currPageElemStdName" to StandardizedName.MAXIMIZE.value))

    override fun tagLiveTvMaximizeFromOverlay() = track(ONE_APP_SELECT_ACTION_LIVE_TV_MAXIMIZE, mapOf(
        "currPageSecName" to Section.PLAYER_LIVE_TV.value,
        "currPageElemStdName" to StandardizedName.MAXIMIZE.value,
        "msgTriggeredUsing" to TriggeredUsing.PLAYER_OVERLAY_BUTTON.value))

    override fun tagLiveTvMinimizeScreen() = track(ONE_APP_SELECT_ACTION_LIVE_TV_MINIMIZE, mapOf(
        "currPageSecName" to Section.PLAYER_LIVE_TV.value,
        "currPageElemStdName" to StandardizedName.MINIMIZE.value))
}
