package com.lanrofen.analytics.definitions.select

enum class Section(val value: String) {
    CONTENT_AREA("contentArea"),
    CONVERSION_AREA("conversionArea"),
    DATE_TIME_PICKER("dateTimePicker"),
    DVR_RECORDINGS("dvrRecordings"),
    DVR_SCHEDULED("dvrScheduled"),
    EPISODE_CONVERSION_AREA("episodeConversionArea"),
    EPISODE_LIST_AREA("episodeListArea"),
    EPISODE_SWITCH("episodeSwitch"),
    FILTER_CHANNELS("filterChannels"),
    GUIDE_AREA("guideArea"),
    GUIDE_OPTIONS_SELECT_AREA("guideOptionsSelectArea"),
    HERO_BANNER("heroBanner"),
    LIVE_TV_AREA("liveTvArea"),
    LOGIN_AREA("loginArea"),
    NAV_GLOBAL("navGlobal"),
    NAV_PAGE_PRIMARY("navPagePrimary"),
    NAV_PAGE_SECONDARY("navPageSecondary"),
    NETWORK_CELL("networkCell"),
    ONDEMAND_OPTIONS_SELECT_AREA("ondemandOptionsSelectArea"),
    PLAYER_LIVE_TV("playerLiveTv"),
    PLAYER_ON_DEMAND("playerOnDemand"),
    PROGRAM_CELL("programCell"),
    SETTINGS_AREA("settingsArea"),
    SORT_CHANNELS("sortChannels")
}
