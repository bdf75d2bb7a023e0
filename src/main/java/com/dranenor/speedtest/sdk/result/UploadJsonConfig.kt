/*
 * Configures Upload's shared Json instance so output is indented and default-valued properties are
 * written.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

internal object UploadJsonConfig: (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            prettyPrint = true
            encodeDefaults = true
        }
    }
}
