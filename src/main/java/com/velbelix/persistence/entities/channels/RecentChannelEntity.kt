package com.velbelix.persistence.entities.channels

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A channel the user played; key 0 lets SQLite assign the next, higher key on insert.
 */
@Entity(tableName = "recent_channels", indices = [Index(value = ["tmsGuideId"], unique = true)])
data class RecentChannelEntity(
    val tmsGuideId: String,
    @PrimaryKey(autoGenerate = true) val key: Int = 0
)
