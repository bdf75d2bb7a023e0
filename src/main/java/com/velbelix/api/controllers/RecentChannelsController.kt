package com.velbelix.api.controllers

import com.velbelix.data.models.SpectrumChannel

interface RecentChannelsController {
    fun addLastPlayedChannel(channel: SpectrumChannel)
    fun restoreRecentChannelsFromDb()
}
