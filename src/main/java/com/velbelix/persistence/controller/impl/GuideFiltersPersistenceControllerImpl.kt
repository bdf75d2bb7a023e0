package com.velbelix.persistence.controller.impl

import androidx.core.content.edit
import com.velbelix.persistence.controller.GuideFiltersPersistenceController

object GuideFiltersPersistenceControllerImpl : GuideFiltersPersistenceController {
    private const val KEY_HIDE_UNAVAILABLE_CHANNELS = "GUIDE_HIDE_UNAVAILABLE_CHANNELS"
    private const val KEY_CHANNEL_SORT_TYPE = "GUIDE_CHANNEL_SORT_TYPE"
    private const val KEY_FAVORITES_ENABLED = "GUIDE_FAVORITES_ENABLED"
    private const val KEY_SUBSCRIPTION_FILTER_TYPE = "GUIDE_SUBSCRIPTION_FILTER_TYPE"

    override val savedHideUnavailableChannels: Boolean
        get() = twcPreferences?.getBoolean(KEY_HIDE_UNAVAILABLE_CHANNELS, false) ?: false

    override fun saveHideUnavailableChannels(hide: Boolean) {
        twcPreferences?.edit { putBoolean(KEY_HIDE_UNAVAILABLE_CHANNELS, hide) }
    }

    override val savedChannelSortType: String?
        get() = twcPreferences?.getString(KEY_CHANNEL_SORT_TYPE, null)

    override val favoritesEnabled: Boolean
        get() = twcPreferences?.getBoolean(KEY_FAVORITES_ENABLED, false) ?: false

    override val savedSubscriptionFilterType: String?
        get() = twcPreferences?.getString(KEY_SUBSCRIPTION_FILTER_TYPE, null)
}
