/*
 * Turns on pretty printing and writing properties that hold default values on a Json builder.
 */
package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

internal object TraceroutesJsonConfig: (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            prettyPrint = true
            encodeDefaults = true
        }
    }
}
