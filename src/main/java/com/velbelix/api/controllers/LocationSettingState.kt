package com.velbelix.api.controllers

/**
 * The state of a device location setting, as reported to analytics.
 */
sealed class LocationSettingState(val reportedValue: String)

object Disabled : LocationSettingState("disabled")
