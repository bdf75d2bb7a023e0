// Stand-in for the engine's coverage trigger config (a JNI value of libSpeedtestSDK.so): the
// values handed to the background capture when the engine's config changes.
package com.dranenor.speedtest.sdk.config

class CoverageTriggerConfig(
    val reportCollectionServiceIntervalMs: Long,
    val reportSubmitServiceIntervalMs: Long,
    val reportCollectionServiceKeepAliveMs: Long,
    val reportSubmitServiceKeepAliveMs: Long,
    val maxSampleFrequencyMs: Long,
    val maxLocationAgeMs: Long,
    val minSampleDistance: Long,
    val locationRequestTimeoutMs: Long,
    val locationRequestPriority: Long,
    val maxSampleAgeMs: Long,
    val maxLocationAgeTimerMs: Long,
    val enabledTriggers: List<String>
)
