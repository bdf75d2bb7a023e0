package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

/**
 * The host app's choices for background work: the foreground service and active location
 * updates. Stored by the persistence manager; equal options are not stored again.
 */
@Serializable
data class SpeedtestOptions(
    val foregroundServiceOption: ForegroundServiceOption = ForegroundServiceOption(false),
    val locationUpdateOption: LocationUpdateOption = LocationUpdateOption(false)
)
