package com.velbelix.persistence.controller

interface GuideFiltersPersistenceController {
    val savedHideUnavailableChannels: Boolean
    fun saveHideUnavailableChannels(hide: Boolean)
    /** Null until a sort has been saved. */
    val savedChannelSortType: String?
    val favoritesEnabled: Boolean
    val savedSubscriptionFilterType: String?
}
