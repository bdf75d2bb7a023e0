package com.velbelix.cm.analytics.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velbelix.cm.analytics.model.WifiQosDeviceInfo

/**
 * When a QoS test last ran against each access point (BSSID).
 */
@Dao
interface WifiQosDeviceInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWifiQosDeviceInfo(wifiQosDeviceInfo: WifiQosDeviceInfo)

    @Query("DELETE FROM wifiQosDeviceInfo WHERE timeStamp < :timeStamp")
    fun deleteWifiQosDeviceInfoLessThanTimeStamp(timeStamp: Long)

    @Query("SELECT * FROM wifiQosDeviceInfo WHERE bssid = :bssid")
    fun getWifiQosDeviceInfo(bssid: String?): WifiQosDeviceInfo?
}
