/*
 * Shared Json configuration that skips unrecognised object keys and writes default-valued
 * properties.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.Json

internal val JsonSettings = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
