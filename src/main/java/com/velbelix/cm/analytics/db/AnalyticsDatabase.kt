/*
 * Room database at schema version 2 that stores WifiQosDeviceInfo rows and exposes them through
 * bssidDao.
 */
package com.velbelix.cm.analytics.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.velbelix.cm.analytics.model.WifiQosDeviceInfo

@Database(entities = [WifiQosDeviceInfo::class], version = 2, exportSchema = false)
internal abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun bssidDao(): WifiQosDeviceInfoDao
}
