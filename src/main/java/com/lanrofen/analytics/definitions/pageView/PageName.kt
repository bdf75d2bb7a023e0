package com.lanrofen.analytics.definitions.pageView

import com.velbelix.data.models.uiNode.dataModels.Analytics

enum class PageName(val value: String) {
    BLOCK_BY_CHANNEL("blockByChannel"),
    DVR_RECORDINGS("dvrRecordings"),
    DVR_SCHEDULED("dvrScheduled"),
    EPISODE_SWITCH("episodeSwitch"),
    GUIDE("guide"),
    GUIDE_FILTER_OVERLAY("guideFilterOverlay"),
    HOME("home"),
    PLAYER_LIVE_TV("playerLiveTv"),
    PLAYER_ON_DEMAND("playerOnDemand"),
    PRODUCT_PAGE("productPage"),
    SETTINGS_PREFERENCES("settingsPreferences");

    /**
     * The page view event case of this page.
     */
    val eventCaseId: PageViewEventCase
        get() = PageViewEventCase.valueOf("ONE_APP_${name}_PAGE_VIEW")

    companion object {
        /**
         * The page that a UI node's analytics name, home when it names none of these.
         */
        @JvmStatic
        fun fromAnalytics(analytics: Analytics?): PageName = entries.firstOrNull { it.value == analytics?.pageName } ?: HOME
    }
}
