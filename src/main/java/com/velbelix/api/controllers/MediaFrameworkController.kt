package com.velbelix.api.controllers

interface MediaFrameworkController {
    fun isDeviceWhitelistedForHevc(): Boolean
    val isHevcPlaybackSupportedByDevice: Boolean
}
