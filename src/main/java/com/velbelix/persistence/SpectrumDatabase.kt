/*
 * Room database over four entity tables, exposing one DAO per area through a single lazily built
 * instance. The instance depends on Persistence.appContext being set beforehand.
 */
package com.velbelix.persistence

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velbelix.persistence.dao.CapabilitiesDao
import com.velbelix.persistence.dao.PromotionsDao
import com.velbelix.persistence.dao.RecentChannelDao
import com.velbelix.persistence.dao.ServiceResponseCacheDao
import com.velbelix.persistence.entities.PromotionVisitEntity
import com.velbelix.persistence.entities.capabilities.Capabilities
import com.velbelix.persistence.entities.channels.RecentChannelEntity
import com.velbelix.persistence.entities.responses.ServiceResponse

@Database(entities = [Capabilities::class, RecentChannelEntity::class, ServiceResponse::class, PromotionVisitEntity::class], version = 9, exportSchema = false)
abstract class SpectrumDatabase : RoomDatabase() {
    abstract fun capabilitiesDao(): CapabilitiesDao
    abstract fun recentChannelDao(): RecentChannelDao
    abstract fun serviceResponseCacheDao(): ServiceResponseCacheDao
    abstract fun promotionsDao(): PromotionsDao

    companion object {
        /**
         * Only explicit migration; it drops an obsolete table when upgrading from version 5.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS drm_license_keys")
            }
        }

        /**
         * Built on first access and shared afterwards; lazy is synchronized by default. A null
         * appContext throws here, and since failures aren't cached, the next access retries.
         * Upgrades without a matching migration drop and recreate every table, losing stored data.
         */
        val INSTANCE by lazy {
            Room.databaseBuilder(Persistence.appContext!!, SpectrumDatabase::class.java, "spectrum.db")
                    .addMigrations(MIGRATION_5_6)
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
