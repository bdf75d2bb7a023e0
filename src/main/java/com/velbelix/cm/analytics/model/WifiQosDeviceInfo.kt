/*
 * Room entity keyed by bssid, so each BSSID keeps at most one timestamp row.
 */
package com.velbelix.cm.analytics.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WifiQosDeviceInfo(
    @PrimaryKey val bssid:String,
    val timeStamp:Long
)
