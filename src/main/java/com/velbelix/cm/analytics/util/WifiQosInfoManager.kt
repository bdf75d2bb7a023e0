/*
 * Tracks when a Wi-Fi QoS test last ran for each BSSID through timestamped rows in
 * WifiQosDeviceInfoDao, and uses Configuration to decide whether a BSSID is still within its test
 * interval, how long to wait before the next run, and which old rows to delete. qosTestInterval is
 * treated as seconds and converted with MILLIS_PER_SECOND, while qosThrottleMs and qosDelayMs are
 * used as milliseconds.
 */
package com.velbelix.cm.analytics.util

import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.db.WifiQosDeviceInfoDao
import com.velbelix.cm.analytics.model.WifiQosDeviceInfo

@WorkerThread
open class WifiQosInfoManager(val wifiQosDeviceInfoDao: WifiQosDeviceInfoDao, val configuration: Configuration) {
    companion object {
        private const val MILLIS_PER_SECOND = 1000
    }
    open fun hasDeleteFromDbWhereTimestampsGreaterThanQosInterval(): Boolean {
        // Rows older than one interval are deleted, e.g. an interval of 3600 keeps only the last
        // hour; false, with nothing deleted, only when the limit would fall before the epoch.
        val timeStampLimit = System.currentTimeMillis() - configuration.qosTestInterval * MILLIS_PER_SECOND
        if(timeStampLimit < 0) {
            return false
        }
        wifiQosDeviceInfoDao.deleteWifiQosDeviceInfoLessThanTimeStamp(timeStampLimit)
        return true
    }

    open fun hasBSSIDAndWasRun24HoursBefore(bssid: String): Boolean {
        val wifiQosDeviceInfo = wifiQosDeviceInfoDao.getWifiQosDeviceInfo(bssid) ?: return false
        // True when the stored run is no older than the interval, e.g. a run 30 minutes ago with
        // an interval of 3600; false when the BSSID has no row.
        return System.currentTimeMillis() - wifiQosDeviceInfo.timeStamp <= configuration.qosTestInterval * MILLIS_PER_SECOND
    }

    open fun saveBssidAndTimeStampToDb(bssid: String) {
        val wifiQosDeviceInfo = WifiQosDeviceInfo(bssid, System.currentTimeMillis())
        wifiQosDeviceInfoDao.insertWifiQosDeviceInfo(wifiQosDeviceInfo)
    }

    open fun timeLeftForNextRun(bssid: String): Long {
        val wifiQosDeviceInfo = wifiQosDeviceInfoDao.getWifiQosDeviceInfo(bssid)
        if(wifiQosDeviceInfo == null) {
            // No earlier run for this BSSID, so the configured initial delay is used.
            return configuration.qosDelayMs.toLong()
        }
        var timeLeftForNextRun = configuration.qosThrottleMs - (System.currentTimeMillis() - wifiQosDeviceInfo.timeStamp)
        // Throttle minus elapsed time, e.g. 600000 minus 200000 gives 400000; once elapsed time
        // exceeds the throttle the wait resets to the full throttle instead of going negative.
        if(timeLeftForNextRun < 0) {
            timeLeftForNextRun = configuration.qosThrottleMs
        }
        return timeLeftForNextRun
    }
}
