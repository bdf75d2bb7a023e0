/*
 * Keeps one Room database per process for key id rows. getInstance builds it lazily under a lock,
 * and keyIdDao gives access to it.
 */
package com.velbelix.exoplayer

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Used to store key ids per content id for offline playback
 */
@Database(entities = [OfflineKeyIdEntity::class], exportSchema = false, version = 1)
abstract class OfflineKeyIdDatabase: RoomDatabase(){

    abstract fun keyIdDao(): OfflineKeyIdDao

    companion object {

        private const val DATABASE_NAME = "k_ids.db"

        /**
         * Volatile so a thread reading outside the lock sees the fully built instance.
         */
        @Volatile
        private var instance: OfflineKeyIdDatabase? = null


        private fun buildDatabase(context: Context): OfflineKeyIdDatabase {
            // Any schema version change wipes the stored key ids instead of migrating them.
            return Room.databaseBuilder(context, OfflineKeyIdDatabase::class.java,
                DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getInstance(context: Context): OfflineKeyIdDatabase {
            return instance ?: synchronized(this) {
                // Checked again inside the lock so racing threads build only one database.
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

    }
}
