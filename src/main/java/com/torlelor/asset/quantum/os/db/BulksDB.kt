package com.torlelor.asset.quantum.os.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BulkEntity::class], version = 2, exportSchema = false)
abstract class BulksDB : RoomDatabase() {
    abstract fun bulksDao(): BulksDao
}
