package com.torlelor.asset.quantum.os.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bulk_entity")
data class BulkEntity(
    @PrimaryKey val id: String,
    val bulk: String,
    val date: Long,
    val failedCount: Int
)
