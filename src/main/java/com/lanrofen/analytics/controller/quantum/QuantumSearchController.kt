package com.lanrofen.analytics.controller.quantum

import com.lanrofen.analytics.controller.AnalyticsSearchController
import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.StandardizedName

class QuantumSearchController : QuantumBaseController<Unit>(Unit), AnalyticsSearchController {

    companion object {
        const val ONE_APP_SELECT_ACTION_SEARCH_ICON = "OneApp_selectAction_searchIcon"
        const val ONE_APP_SEARCH_CLOSED = "OneApp_searchClosed"
    }

    override fun searchIconSelectedTrack() = track(ONE_APP_SELECT_ACTION_SEARCH_ICON, mapOf(
        "currPageSecName" to Section.NAV_GLOBAL.value,
        "currPageElemStdName" to "search"))

    override fun searchClosedTrack() = track(ONE_APP_SEARCH_CLOSED, mapOf("currPageElemStdName" to StandardizedName.CLOSE.value))
}
