/*
 * Applies JsonConfigurer settings to the builder used by HttpGetDuration's encoder.
 */
package com.dranenor.speedtest.sdk.result

import app.core.JsonConfigurer
import kotlinx.serialization.json.JsonBuilder

fun JsonConfigurator(builder: JsonBuilder) : Unit {
    JsonConfigurer.configure(builder, "\$this\$Json", true, true)
}
