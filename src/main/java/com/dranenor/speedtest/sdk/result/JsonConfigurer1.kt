package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

// Configures a Json builder with pretty printing and default encoding.
internal object JsonConfigurer1: (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Defaults are written, so null and empty fields still appear.
        builder.apply {
            prettyPrint = true
            encodeDefaults = true
        }
    }
}
