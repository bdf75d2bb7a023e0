package com.dranenor.speedtest.sdk.result

import OKL.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

/**
 * Implements the builder function type, so it can be passed wherever a Json builder lambda is
 * expected.
 */
internal object JsonBuilderConfig2 : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        JsonConfigurer.configureJsonBuilder(builder, "\$this\$Json", true, true)
    }
}
