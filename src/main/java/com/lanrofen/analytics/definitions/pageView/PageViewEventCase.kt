package com.lanrofen.analytics.definitions.pageView

enum class PageViewEventCase(val value: String) {
    ONE_APP_BLOCK_BY_CHANNEL_PAGE_VIEW("OneApp_pageView_blockByChannel"),
    ONE_APP_DVR_RECORDINGS_PAGE_VIEW("OneApp_pageView_dvrRecordings"),
    ONE_APP_DVR_SCHEDULED_PAGE_VIEW("OneApp_pageView_dvrScheduled"),
    ONE_APP_EPISODE_SWITCH_PAGE_VIEW("OneApp_pageView_episodeSwitch"),
    ONE_APP_GUIDE_FILTER_OVERLAY_PAGE_VIEW("OneApp_pageView_guideFilterOverlay"),
    ONE_APP_GUIDE_FILTER_SORT_PAGE_VIEW("OneApp_pageView_guideFilterSort"),
    ONE_APP_GUIDE_PAGE_VIEW("OneApp_pageView_guide"),
    ONE_APP_HOME_PAGE_VIEW("OneApp_pageView_home"),
    ONE_APP_LIVE_TV_MINI_GUIDE_FILTER_SORT_PAGE_VIEW("OneApp_pageView_liveTvMiniGuideFilterSort"),
    ONE_APP_PLAYER_LIVE_TV_PAGE_VIEW("OneApp_pageView_playerLiveTv"),
    ONE_APP_PLAYER_ON_DEMAND_PAGE_VIEW("OneApp_pageView_playerOnDemand"),
    ONE_APP_PRODUCT_PAGE_PAGE_VIEW("OneApp_pageView_productPage"),
    ONE_APP_SETTINGS_ABOUT_PAGE_VIEW("OneApp_pageView_settingsAbout"),
    ONE_APP_SETTINGS_PAGE_VIEW("OneApp_pageView_settings"),
    ONE_APP_SETTINGS_PREFERENCES_PAGE_VIEW("OneApp_pageView_settingsPreferences")
}
