package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsMultiWindowController
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.StandardizedName
import com.lanrofen.analytics.definitions.select.TriggeredUsing

/**
 * Picture-in-picture actions; the multi-window mode set last goes with each of them.
 */
class QuantumMultiWindowController : QuantumBaseController<Unit>(Unit), AnalyticsMultiWindowController {

    companion object {
        const val ONE_APP_SELECT_ACTION_ENABLE_PIP = "OneApp_selectAction_enablePip"
        const val ONE_APP_SELECT_ACTION_PLAY_PIP = "OneApp_selectAction_playPip"
        const val ONE_APP_SELECT_ACTION_PAUSE_PIP = "OneApp_selectAction_pausePip"
    }

    private var multiWindow = false

    override fun setMultiWindow(isInMultiWindowMode: Boolean) {
        multiWindow = isInMultiWindowMode
    }

    override fun selectActionEnablePip(section: Section, triggeredUsing: TriggeredUsing) =
        track(ONE_APP_SELECT_ACTION_ENABLE_PIP, data(section, StandardizedName.MINIMIZE) + ("msgTriggeredUsing" to triggeredUsing.value))

    override fun selectActionPlayPip(section: Section) = track(ONE_APP_SELECT_ACTION_PLAY_PIP, data(section, StandardizedName.PLAY))

    override fun selectActionPausePip(section: Section) = track(ONE_APP_SELECT_ACTION_PAUSE_PIP, data(section, StandardizedName.PAUSE))

    private fun data(section: Section, name: StandardizedName): Map<String, Any?> =
        mapOf("currPageSecName" to section.value, "currPageElemStdName" to name.value, "multiWindow" to multiWindow)
}
