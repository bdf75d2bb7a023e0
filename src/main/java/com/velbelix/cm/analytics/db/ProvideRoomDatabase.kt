/*
 * Builds the analytics Room database under DB_NAME and returns its WifiQosDeviceInfo DAO.
 */
package com.velbelix.cm.analytics.db

import android.content.Context

import androidx.room.Room

class ProvideRoomDatabase() {
    companion object {
        const val DB_NAME: String = "cm_android_analytics_db"
        const val TABLE_NAME: String = "wifiQosDeviceInfo"
    }

    fun getBSSIDDao(context: Context): WifiQosDeviceInfoDao {

        // A new database instance is built on every call; destructive fallback drops all rows when
        // the stored schema version has no migration.
        val db = Room.databaseBuilder(
            context,
            AnalyticsDatabase::class.java,
            DB_NAME
        )
            .fallbackToDestructiveMigration()
            .build()
        return db.bssidDao()
    }
}
