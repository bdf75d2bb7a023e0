package com.velbelix.persistence.controller

import com.velbelix.persistence.entities.channels.RecentChannelEntity

interface RecentChannelsPersistenceController {
    fun deleteAllRecentChannels()
    fun deleteLastRecentChannelInDb()
    fun getAllRecentChannels(): List<RecentChannelEntity>
    fun insertLastPlayedChannel(recentChannelEntity: RecentChannelEntity)
}
