package com.quaradex.android.service.livestreaming2.filter

import javax.inject.Provider

/**
 * Keeps the channel filters of each screen that filters channels.
 */
class FilterService {

    private val filters = ChannelFilters.ChannelFilterContext.values().associateWith { ChannelFilters(it) }

    val miniGuide: ChannelFilters
        get() = getChannelFilters(ChannelFilters.ChannelFilterContext.MINI_GUIDE)

    fun getChannelFilters(context: ChannelFilters.ChannelFilterContext): ChannelFilters = filters.getValue(context)

    companion object {
        private val service by lazy { FilterService() }

        @JvmField
        val instance: Provider<FilterService> = Provider { service }
    }
}
