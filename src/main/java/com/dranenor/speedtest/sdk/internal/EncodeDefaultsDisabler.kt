/*
 * Configures a JSON builder to omit properties still holding their default values.
 */
package com.dranenor.speedtest.sdk.internal

import kotlinx.serialization.json.JsonBuilder

internal object EncodeDefaultsDisabler : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = false
    }
}
