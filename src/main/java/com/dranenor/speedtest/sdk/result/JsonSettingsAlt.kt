/*
 * Second Json instance with the same two settings as JsonSettings.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.Json

internal val JsonSettingsAlt = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
