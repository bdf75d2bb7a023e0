/*
 * Supplies a Json builder action that hands all configuration to JsonConfigurer.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

internal object JsonBuilderConfig2 : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configure(builder, "\$this\$Json", true, true)
    }
}
