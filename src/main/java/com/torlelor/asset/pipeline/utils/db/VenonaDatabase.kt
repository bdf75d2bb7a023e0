/*
 * Room database at schema version 1, holding the bulks table and exposing its DAO.
 */
package com.torlelor.asset.pipeline.utils.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BulkEntity::class], version = 1)
abstract class VenonaDatabase : RoomDatabase() {
    abstract fun bulkDao(): BulkDao
}
