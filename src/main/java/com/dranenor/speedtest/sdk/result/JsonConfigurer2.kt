package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures the json encoder used for result serialization.
 */
internal object JsonConfigurer2 : (JsonBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonBuilder) {
        // Properties holding defaults or nulls are still written, so encoded output keeps every
        // key.
        with(jsonBuilder) {
            encodeDefaults = true
            explicitNulls = true
        }
    }

}
