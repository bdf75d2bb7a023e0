/*
 * Names the kind of user operation behind a select event, each paired with the camelCase string
 * that is sent.
 */
package com.lanrofen.analytics.definitions.select

enum class SelectOperation(val value: String) {
    APP_LAUNCH_TIME_MS("appLaunchTimeMs"),
    AUTOPLAY_TOGGLE("autoplayToggle"),
    ASSET_SELECTION("assetSelection"),
    BLOCKED_NETWORKS_UPDATED("blockedNetworksUpdated"),
    BUTTON_CLICK("buttonClick"),
    CLOSED_CAPTION_TOGGLE("closedCaptionToggle"),
    DVR_SCHEDULE_RECORDING("dvrScheduleRecording"),
    DVR_CONFIRM_SCHEDULE_RECORDING("dvrConfirmScheduleRecording"),
    DVR_CANCEL_RECORDING("dvrCancelRecording"),
    EPISODE_SELECTION("episodeSelection"),
    FAVORITE_TOGGLE("favoriteToggle"),
    FILTER_APPLIED("filterApplied"),
    NAVIGATION_CLICK("navigationClick"),
    NETWORK_SELECTION("networkSelection"),
    PARENTAL_CONTROL_TOGGLE("parentalControlToggle"),
    PLAY_BUTTON_CLICKED("playButtonClicked"),
    /**
     * This sends autoplayToggle, the same string as AUTOPLAY_TOGGLE, so the two cannot be told
     * apart by value alone.
     */
    PLAYER_CONTROLS_TOGGLE("autoplayToggle"),
    /**
     * Sends promotionSelection, the same string used for promotions on the app launch screen.
     */
    PROMOTION_SELECTED("promotionSelection"),
    RATING_RESTRICTIONS_UPDATED("ratingRestrictionsUpdated"),
    SETTING_SELECT("settingSelect"),
    SEARCH_STARTED("searchStarted"),
    SAP_TOGGLE("sapToggle"),
    SINGLE_TAP("singleTap"),
    SORT_APPLIED("sortApplied"),
    STARTUP_CHANNEL_TOGGLE("startupChannelToggle"),
    SWIPE("swipe"),
    VOLUME_CHANGE("volumeChange"),
    /**
     * The strings here spell watchList with a capital L, unlike the constant names.
     */
    WATCHLIST_ADD("watchListAdd"),
    WATCHLIST_REMOVE("watchListRemove")
}
