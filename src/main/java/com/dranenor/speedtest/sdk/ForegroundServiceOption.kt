/*
 * Serializable foreground-service settings; the flag-only constructor leaves the activity name and
 * both notification texts empty.
 */
package com.dranenor.speedtest.sdk

import kotlinx.serialization.Serializable

@Serializable
data class ForegroundServiceOption(
    val enabled: Boolean,
    val appActivityName: String,
    val notificationTitle: String,
    val notificationBody: String,
) {
    constructor(enabled: Boolean) : this(enabled, "", "", "")
}
