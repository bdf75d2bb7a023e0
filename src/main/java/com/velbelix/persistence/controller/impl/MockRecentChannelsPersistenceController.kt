package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.entities.channels.RecentChannelEntity

/**
 * In-memory test double: newest first, one entry per channel, trimmed to 10 on request.
 */
object MockRecentChannelsPersistenceController : RecentChannelsPersistenceController {
    val channels = mutableListOf<RecentChannelEntity>()

    override fun deleteAllRecentChannels() = channels.clear()

    override fun deleteLastRecentChannelInDb() {
        while (channels.size > 10) channels.removeAt(channels.lastIndex)
    }

    override fun getAllRecentChannels(): List<RecentChannelEntity> = channels.toList()

    override fun insertLastPlayedChannel(recentChannelEntity: RecentChannelEntity) {
        channels.removeAll { it.tmsGuideId == recentChannelEntity.tmsGuideId }
        channels.add(0, recentChannelEntity)
    }
}
