/*
 * Serializable location-update settings that default to active location off and a 3600-second
 * update rate.
 */
package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

@Serializable
data class LocationUpdateOption(
    val enableActiveLocation: Boolean = false,
    val updateRateSeconds: Long = 60 * 60, // 1 hour
) {
    constructor(enableActiveLocation: Boolean) : this(enableActiveLocation, 60 * 60)
}
