/*
 * Room access to a recent-channel list read highest key first, with a trim query that keeps only
 * the ten highest keys.
 */
package com.velbelix.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velbelix.persistence.entities.channels.RecentChannelEntity

@Dao
interface RecentChannelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastPlayedChannel(recentChannelEntity: RecentChannelEntity)

    @Query("SELECT * FROM recent_channels ORDER BY `key` DESC")
    fun getAllRecentChannels(): List<RecentChannelEntity>

    /**
     * With twelve rows keyed 1 to 12, rows 1 and 2 are removed.
     */
    @Query("DELETE FROM recent_channels WHERE `key` NOT IN (SELECT `key` FROM recent_channels ORDER BY `key` DESC LIMIT 10)")
    fun deleteLastRecentChannelInDb()

    @Query("DELETE FROM recent_channels")
    fun deleteAllRecentChannels()
}
