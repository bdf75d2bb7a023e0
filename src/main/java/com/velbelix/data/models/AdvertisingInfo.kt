package com.velbelix.data.models

/**
 * The device's advertising id and whether the user limits ad tracking.
 */
data class AdvertisingInfo(val id: String?, val isLimitAdTrackingEnabled: Boolean)
