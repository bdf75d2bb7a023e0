package com.dranenor.speedtest.sdk.internal

/**
 * Starts and stops intent-based location updates at the requested priority.
 */
interface LocationIntentBasedSDKInitializer {
    fun startReceivingUpdates(locationPriority: Int)

    fun stopReceivingUpdates()
}
