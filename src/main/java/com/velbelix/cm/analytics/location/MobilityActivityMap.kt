package com.velbelix.cm.analytics.location

import com.google.android.gms.location.DetectedActivity

/**
 * Maps the tracked DetectedActivity types to their names. The key set decides which activities
 * MobilityHelper registers transitions for.
 */
internal class MobilityActivityMap {
    private val mutableActivityMap: Map<Int, String> = HashMap<Int, String>().apply {
        put(DetectedActivity.IN_VEHICLE, "IN_VEHICLE")
        put(DetectedActivity.RUNNING, "RUNNING")
        put(DetectedActivity.WALKING, "WALKING")
        put(DetectedActivity.ON_BICYCLE, "ON_BICYCLE")
        put(DetectedActivity.STILL, "STILL")
    }

    val detectedActivitySet: Set<Int> get() = mutableActivityMap.keys

    fun getActivityMap(): Map<Int, String> = mutableActivityMap
}
