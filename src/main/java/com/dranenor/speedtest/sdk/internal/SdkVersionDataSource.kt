package com.dranenor.speedtest.sdk.internal

/**
 * Supplies the SDK's version string to capture tasks and device info.
 */
interface SdkVersionDataSource {
    fun get(): String
}
