/*
 * Forwards each recent-channel operation unchanged to the recent-channel DAO of the shared
 * SpectrumDatabase instance, looking the instance up on every call. Ordering, removal of the
 * oldest entry and what counts as the last channel are all left to the DAO and its queries.
 */
package com.velbelix.persistence.controller.impl

import com.velbelix.persistence.SpectrumDatabase
import com.velbelix.persistence.controller.RecentChannelsPersistenceController
import com.velbelix.persistence.entities.channels.RecentChannelEntity

internal object RecentChannelsPersistenceControllerImpl : RecentChannelsPersistenceController {

    override fun deleteAllRecentChannels() = SpectrumDatabase.INSTANCE.recentChannelDao().deleteAllRecentChannels()

    override fun deleteLastRecentChannelInDb() = SpectrumDatabase.INSTANCE.recentChannelDao().deleteLastRecentChannelInDb()

    override fun getAllRecentChannels(): List<RecentChannelEntity> =SpectrumDatabase.INSTANCE.recentChannelDao().getAllRecentChannels()

    override fun insertLastPlayedChannel(recentChannelEntity: RecentChannelEntity) = SpectrumDatabase.INSTANCE.recentChannelDao().insertLastPlayedChannel(recentChannelEntity)
}
