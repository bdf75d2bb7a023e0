package com.lanrofen.analytics.controller

import com.velbelix.data.models.unified.UnifiedEvent

interface AnalyticsWatchNextController {
    fun tagWatchNextLoaded(isAutoPlayUserPrefEnabled: Boolean)
    fun tagWatchNextReFocus(isAutoPlayUserPrefEnabled: Boolean)
    fun tagWatchNextUserResumeCurrent()
    fun tagWatchNextUserPlayNext(secondsLeft: Int, isNextParentallyBlocked: Boolean)
    fun tagWatchNextUserBackPress()
    fun tagWatchNextAutoplayToggle(autoplayEnabled: Boolean)
    fun tagWatchNextAutoPlay(isNextParentallyBlocked: Boolean)
    fun getTotalWatchNextEligibleEpisodes(unifiedEvent: UnifiedEvent?): Int
}
