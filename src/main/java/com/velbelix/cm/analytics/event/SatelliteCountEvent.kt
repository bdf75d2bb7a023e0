/*
 * Records how many satellites were counted for the location update named by locationUpdateId. The
 * event uses the timestamp passed in by the caller.
 */
package com.velbelix.cm.analytics.event

import com.velbelix.cm.analytics.util.JsonUtil
import kotlin.jvm.JvmField

class SatelliteCountEvent(
    @JvmField var locationUpdateId: String,
    @JvmField var satelliteCount: Int,
    timeStamp: Long
) : GenericEvent(TYPE, timeStamp) {

    override fun toJson(): String {
        return JsonUtil.toJson(this)
    }

    companion object {
        const val TYPE = "SatelliteCount"
    }
}
