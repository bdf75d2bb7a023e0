package com.dranenor.speedtest.sdk.internal

/**
 * Holds the sensor watch time the engine's coverage config last set; null until a config arrives.
 */
class FailedPartialConfigProviderImpl {
    @Volatile
    var sensorWatchMs: Long? = null
        private set

    fun updateSensorWatchMs(maxSampleAgeMs: Long) {
        sensorWatchMs = maxSampleAgeMs
    }
}
